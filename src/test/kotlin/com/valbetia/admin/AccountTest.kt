/*
 * Robolectric tests of AccountActivity on the books seeded before each test. The first checks the
 * settlement card's figures and the single receivable debt stored for c1. The second adds a t2
 * sale and a winning number, picks Evening, and checks that opening the screen again leaves
 * exactly one debt per sales time. The third checks that without winning numbers the card still
 * shows the net sale and no debt is stored.
 */
package com.valbetia.admin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DebtEntry
import unnamed.DebtStore

/** Per-agent settlement cards (J51) and the agent's debt they record (J52). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun seed() = BooksSeed.seed()

    private fun storedDebts(): List<DebtEntry> {
        // Clearing the loaded flag and the cache makes getDebts reread the stored debts instead of
        // returning what is in memory.
        DebtStore.loaded = false; DebtStore.commissionDebts.clear()
        return DebtStore.getDebts("c1")
    }

    @Test
    fun cardSettlesTheAgentAndRecordsTheDebt() {
        val screen = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val texts = Screens.texts(screen)
        // 1000 sold, 10 % commission, 123 won direct (500 x 80), 321 is its neighbour (200 x 10)
        listOf("Agent A", "1000ကျပ်", "100 ကျပ် ( 10% )", "900 ကျပ်", "40000 ( 500 ဘိုး )", "2000 ( 200 ဘိုး )", "41100 ကျပ်")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // 40000 + 2000 paid out, minus the 900 net sale, gives 41100, recorded as receivable under
        // t1.
        assertEquals(listOf(DebtEntry("01.05.2024", "t1", "receivable", 41100, false)), storedDebts())
    }

    @Test
    fun debtGoesUnderThePickedSalesTimeAndIsReplacedNotRepeated() {
        BooksSeed.sell("c1", BooksSeed.DATE, "t2", "456" to 100)
        BooksSeed.winning("""{"t1":"123","t2":"456"}""")
        val screen = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        Screens.click(screen, "Morning")
        Screens.clickAnywhere("Evening")
        // t2 sold 100 at 10 %, leaving a net of 90; 456 won directly, paying 100 x 80 = 8000; 8000
        // - 90 = 7910.
        assertTrue("7910 ကျပ်" in Screens.texts(screen))
        // Building a second activity settles again; the list below shows that each sales time
        // still has one entry, not two.
        Robolectric.buildActivity(AccountActivity::class.java).setup()
        Screens.settle()
        assertEquals(
            listOf(DebtEntry("01.05.2024", "t1", "receivable", 41100, false), DebtEntry("01.05.2024", "t2", "receivable", 7910, false)),
            storedDebts().sortedBy { it.timeOfDay }
        )
    }

    @Test
    fun noWinningNumberRecordsNoDebt() {
        // An empty winning object means nothing won.
        BooksSeed.winning("{}")
        val screen = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        assertTrue("900 ကျပ်" in Screens.texts(screen))
        assertEquals(emptyList<DebtEntry>(), storedDebts())
    }
}
