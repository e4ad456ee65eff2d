/*
 * Tests the ledger screen with the data that BooksSeed writes before each test. One test checks
 * the listed numbers, the total and the loss estimate that a button reveals. The other checks the
 * text that Copy puts on the clipboard.
 */
package com.valbetia.admin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ledger screen (J53) and copying its list (J54). */
@RunWith(RobolectricTestRunner::class)
class LedgerTest {

    @Before
    fun seed() = BooksSeed.seed()

    @Test
    fun ledgerListsSoldNumbersAndEstimatesEach() {
        val screen = Robolectric.buildActivity(LedgerActivity::class.java).setup().get()
        val texts = Screens.texts(screen)
        // Skips the texts before the first number. The numbers and amounts follow in pairs, and
        // 500 + 300 + 200 = 1000.
        assertEquals(listOf("123", "500", "555", "300", "321", "200"), texts.dropWhile { it != "123" }.take(6))
        assertTrue("စုစုပေါင်း: 1000" in texts)
        Screens.click(screen, "အရှုံး/အမြတ်")
        val estimate = Screens.texts(screen)
        // 900 net less each number's payout at x80
        listOf("-39100", "-23100", "-15100", "အရှုံး = 77300").forEach { assertTrue("$it in $estimate", it in estimate) }
    }

    @Test
    fun copyPutsNumbersAndTotalOnClipboard() {
        val screen = Robolectric.buildActivity(LedgerActivity::class.java).setup().get()
        Screens.click(screen, "Copy")
        // Each line holds a number and its amount, followed by a blank line and the total line.
        assertEquals("123 500\n555 300\n321 200\n\nစုစုပေါင်း = 1000\n", Screens.clipboardText())
    }
}
