/*
 * Drives the overview screen through Robolectric and Compose semantics, calling BooksSeed.seed
 * before each test and, when asked, storing a break amount for sales time t1 before the activity
 * starts. Each test reads the screen's texts through Screens. It then checks the kept and overflow
 * tables, the estimator, broker records in BreakStore, started intents or stored preferences. All
 * figures follow from one seed: with a 300 limit, 123 keeps 300 of its 500 and 200 overflows, 321
 * keeps 200 and 555 keeps 300.
 */
package com.valbetia.admin

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.BreakStore

/**
 * The overview of sold numbers (J56), its break amount field (J58), profit estimator (J59), sending the overflow to a
 * broker (J60), its footer's share and save (J61, J55) and its way to the broker list (J62).
 */
@RunWith(RobolectricTestRunner::class)
class OverviewTest {

    /**
     * Label of the send button; the screen shows it followed by " : n" with the number of overflow
     * rows still to send. That is 1 for the seeded 123 and 0 once sent, so tests match "$send : 1"
     * rather than the bare label.
     */
    private val send = "တင်ကွက်"

    @Before
    fun seed() = BooksSeed.seed()

    /**
     * With no limit given, the stored break amount stays as the seed left it. A given one is
     * written under the t1 key before the activity is built, so the screen reads it at start-up;
     * apply() is enough because the in-memory preferences change at once.
     */
    private fun open(storedLimit: Int? = null): OverviewActivity {
        storedLimit?.let { BooksSeed.prefs.edit().putInt("break_amount_1_t1", it).apply() }
        return Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
    }

    @Test
    fun overviewKeepsUpToTheLimitAndShowsTheOverflow() {
        val texts = Screens.texts(open(300))
        // kept 300 + 300 + 200, less 10 %; 123 won (300 x 80), its neighbour 321 (200 x 10)
        assertEquals(
            listOf("စုစုပေါင်း", "800", "ကော်နုတ်ပီး", "720", "ဒဲ့", "24000", "တွတ်", "2000", "အရှုံး", "25280"),
            texts.dropWhile { it != "စုစုပေါင်း" }.take(10)
        )
        // The overflow table has one row, 123 with the 200 above its 300 limit, and a total of
        // 200.
        assertEquals(listOf("$send : 1", "ဂဏန်း", "ငွေပမာဏ", "123", "200", "စုစုပေါင်း", "200"), texts.dropWhile { it != "$send : 1" }.take(7))
    }

    @Test
    fun typedBreakAmountIsStoredForTheSalesTimeAsDigitsOnly() {
        val screen = open()
        // Finds the Android EditText afresh from the decor view on every use instead of holding
        // one reference.
        fun field() = Screens.editText(screen.window.decorView)!!
        field().setText("300")
        Screens.settle()
        // The typed amount goes only to the key for index 1 and sales time t1; no key for index 2
        // is created.
        assertEquals(300, BooksSeed.prefs.getInt("break_amount_1_t1", -1))
        assertFalse(BooksSeed.prefs.contains("break_amount_2_t1"))
        assertTrue("$send : 1" in Screens.texts(screen))
        // the kept table follows the amount: 300 + 200 + 300, then 400 + 200 + 300
        assertEquals(listOf("စုစုပေါင်း", "800"), Screens.texts(screen).dropWhile { it != "စုစုပေါင်း" }.take(2))
        // Raising the limit to 400 keeps 400 of 123's 500, so the kept total becomes 400 + 200 +
        // 300 = 900.
        field().setText("400")
        assertEquals(listOf("စုစုပေါင်း", "900"), Screens.texts(screen).dropWhile { it != "စုစုပေါင်း" }.take(2))
        // The letter is dropped and 12345678, the first eight of the nine digits, is stored, so
        // this pins both the digit filter and the length cap.
        field().setText("1a23456789")
        Screens.settle()
        assertEquals(12345678, BooksSeed.prefs.getInt("break_amount_1_t1", -1))
    }

    @Test
    fun estimatorShowsWhatEachKeptNumberWouldCost() {
        val screen = open(300)
        Screens.click(screen, "အရှုံး/အမြတ်")
        // 800 kept less 10 % = 720 in, less each number's payout at x80; the cheapest first
        assertEquals(
            listOf("321", "200", "- 15280", "123", "300", "- 23280", "555", "300", "- 23280", "အမြတ် = + 0", "အရှုံး = - 61840"),
            Screens.texts(screen).dropWhile { it != "321" }.take(11)
        )
    }

    @Test
    fun overflowGoesToThePickedBroker() {
        // The broker is added before the screen opens. It is picked with clickAnywhere because the
        // choice appears in a window outside the activity and the dialogs that Screens.click
        // searches.
        BreakStore.addBrokerName("B1")
        val screen = open(300)
        Screens.click(screen, send)
        Screens.clickAnywhere("B1")
        val records = BreakStore.getRecordsForBroker("B1")
        // Exactly one record, holding the 200 overflow of 123, stamped with sales time t1 and the
        // seed's date.
        assertEquals(listOf(listOf("123" to 200)), records.map { r -> r.items.map { it.number to it.amount } })
        assertEquals("t1" to BooksSeed.DATE, records[0].timeOfDay to records[0].date)
        assertTrue("$send : 0" in Screens.texts(screen))
        // Nothing left over: the button only says so
        Screens.click(screen, send)
        // A second press with nothing left shows only the toast and writes no second record.
        assertEquals("တင်ရန် စာရင်းမရှိပါ", ShadowToast.getTextOfLatestToast())
        assertEquals(1, BreakStore.getRecordsForBroker("B1").size)
    }

    @Test
    fun footerSharesTheKeptNumbersAndSavesTheResult() {
        val screen = open(300)
        Screens.click(screen, "Share Telegram")
        // nextStartedActivity yields the share intent that the button started.
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // Kept numbers one per line as number and amount, a blank line, then the total label with
        // the kept total of 800.
        assertEquals("123 300\n321 200\n555 300\n\nစုစုပေါင်း 800", sent.getStringExtra(Intent.EXTRA_TEXT))
        Screens.click(screen, "Save")
        val saved = Screens.context.getSharedPreferences("BreakProfitLossPrefs", Context.MODE_PRIVATE)
        // Save stores the loss as a negative number, the 25280 loss worked out in the first test,
        // together with sales time t1 in its own preferences file.
        assertEquals(-25280 to "t1", saved.getInt("profitLoss", 0) to saved.getString("timeId", null))
    }

    @Test
    fun brokerButtonOpensTheBrokerList() {
        val screen = open()
        Screens.click(screen, "ဒိုင်စာရင်း")
        assertEquals(BrokerListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
