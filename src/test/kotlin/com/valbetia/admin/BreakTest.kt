/*
 * Runs the break screen on the BooksSeed books with a stored break amount of 300 under
 * break_amount_2_t1 for the Morning sales time. The tests read the screen's texts in order, type
 * into its amount field, press Save or a broker action, and then check SharedPreferences and
 * BreakStore.
 */
package com.valbetia.admin

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BreakStore

/** The break screen (J57) and saving its profit or loss for the calculator (J55). */
@RunWith(RobolectricTestRunner::class)
class BreakTest {

    @Before
    fun seed() {
        BooksSeed.seed()
        BooksSeed.prefs.edit().putInt("break_amount_2_t1", 300).apply()
    }

    @Test
    fun breakScreenShowsKeptNumbersAndSavesTheResult() {
        val screen = Robolectric.buildActivity(BreakActivity::class.java).setup().get()
        val texts = Screens.texts(screen)
        // Keeping 300 of 123 plus 321's 200 and 555's 300 gives 800, or 720 after 10 % commission.
        // Payout is 300 × 80 for the winning 123 plus 200 × 10 for 321, 26000 in all, so the loss
        // is 26000 − 720 = 25280.
        assertEquals(listOf("123 = 300", "စုစုပေါင်း", "800", "ကော်နုတ်ပီး", "720"), texts.dropWhile { it != "123 = 300" }.take(5))
        assertEquals(listOf("အရှုံး", "25280"), texts.dropWhile { it != "အရှုံး" }.take(2))
        Screens.click(screen, "Save")
        val saved = Screens.context.getSharedPreferences("BreakProfitLossPrefs", Context.MODE_PRIVATE)
        // Save stores the loss as a negative profitLoss together with the sales time id.
        assertEquals(-25280 to "t1", saved.getInt("profitLoss", 0) to saved.getString("timeId", null))
    }

    @Test
    fun footerFollowsTheTypedAmount() {
        val screen = Robolectric.buildActivity(BreakActivity::class.java).setup().get()
        // The typed 400 is written straight to the preference. The total becomes 400 + 200 + 300 =
        // 900, or 810 after commission.
        Screens.editText(screen.window.decorView)!!.setText("400")
        assertEquals(400, BooksSeed.prefs.getInt("break_amount_2_t1", -1))
        assertEquals(listOf("စုစုပေါင်း", "900", "ကော်နုတ်ပီး", "810"), Screens.texts(screen).dropWhile { it != "123 = 400" }.drop(1).take(4))
    }

    @Test
    fun todaysTransfersLeaveAnEarlierDaysSales() {
        // Transferring 200 of 555 to B1 today leaves 100 of it kept.
        BreakStore.addRecord("B1", BooksSeed.DATE, "t1", listOf("555" to 200))
        BooksSeed.sell("c1", "2024-04-30", "t1", "555" to 100)
        // today 300 + 200 + 100 kept, the day before its 100: 540 + 90 in, 26000 out
        val texts = Screens.texts(Robolectric.buildActivity(BreakActivity::class.java).setup().get())
        assertEquals(listOf("အရှုံး", "25370"), texts.dropWhile { it != "အရှုံး" }.take(2))
    }

    @Test
    fun overflowGoesToThePickedBroker() {
        BreakStore.addBrokerName("B1")
        val screen = Robolectric.buildActivity(BreakActivity::class.java).setup().get()
        // The second view carrying that label is clicked and then B1 is picked. The 200 of 123
        // sold above the 300 kept becomes one record for B1.
        Screens.click(screen, "တင်ကွက်", 1)
        Screens.clickAnywhere("B1")
        assertEquals(listOf(listOf("123" to 200)), BreakStore.getRecordsForBroker("B1").map { r -> r.items.map { it.number to it.amount } })
    }
}
