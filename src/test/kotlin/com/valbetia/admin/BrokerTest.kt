package com.valbetia.admin

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BreakStore
import unnamed.CopySalesSummaryAction
import unnamed.RecordAction

/**
 * The broker list (J62), one broker's records (J63) and copying a broker's day (J64). The rows' long-press menus are
 * Compose popups, whose endless frame loop Robolectric cannot idle through: their Copy items are run as the menus
 * build them.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerTest {

    @Before
    fun seed() = BooksSeed.seed()

    // The menu actions write Compose state, whose notice is posted to the main looper: let it run within the test,
    // or the looper's reset drops it and Compose's dispatcher waits for it in the next test
    @After
    fun idle() = Screens.settle()

    private fun storedBrokers(): List<String> {
        BreakStore.loaded = false; BreakStore.brokerNames.clear(); BreakStore.records.clear()
        BreakStore.load()
        return BreakStore.brokerNames.toList()
    }

    @Test
    fun addedBrokerIsStoredShowsItsTotalAndOpensItsRecords() {
        val screen = Robolectric.buildActivity(BrokerListActivity::class.java).setup().get()
        Screens.type(screen, 0, "B1")
        Screens.click(screen, "ထည့်မည်")
        assertEquals(listOf("B1"), storedBrokers())
        BreakStore.addRecord("B1", BooksSeed.DATE, "t1", listOf("123" to 200))
        BreakStore.addRecord("B1", BooksSeed.DATE, "t2", listOf("456" to 50))
        val reopened = Robolectric.buildActivity(BrokerListActivity::class.java).setup().get()
        val texts = Screens.texts(reopened)
        assertTrue(texts.toString(), "စုစုပေါင်း 200" in texts && texts.takeLast(2) == listOf("Total", "200"))
        Screens.touch("B1")
        val next = shadowOf(reopened).nextStartedActivity
        assertEquals(BrokerRecordsActivity::class.java.name to "B1", next.component?.className to next.getStringExtra("brokerName"))
    }

    @Test
    fun blankOrRepeatedBrokerNameAddsNothing() {
        BreakStore.addBrokerName("B1")
        val screen = Robolectric.buildActivity(BrokerListActivity::class.java).setup().get()
        Screens.type(screen, 0, "B1")
        Screens.click(screen, "ထည့်မည်")
        Screens.type(screen, 0, "  ")
        Screens.click(screen, "ထည့်မည်")
        assertEquals(listOf("B1"), storedBrokers())
    }

    @Test
    fun brokerRecordsOfTheSalesTimeOpenTheirVouchersAndCopy() {
        BreakStore.addRecord("B1", BooksSeed.DATE, "t1", listOf("123" to 200, "555" to 100))
        BreakStore.addRecord("B1", BooksSeed.DATE, "t1", listOf("321" to 100))
        BreakStore.addRecord("B1", BooksSeed.DATE, "t2", listOf("456" to 50))
        val screen = Robolectric.buildActivity(BrokerRecordsActivity::class.java, Intent().putExtra("brokerName", "B1")).setup().get()
        val texts = Screens.texts(screen)
        // Smallest total first; the other sales time's record left out
        assertEquals(listOf("01 ", " Total 100", "02 ", " Total 300", "Total", "400"), texts.filter { it.endsWith(" ") || "Total" in it || it == "400" })
        Screens.touch(" Total 100")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(BrokerVoucherDetailActivity::class.java.name, next.component?.className)
        assertEquals(listOf("B1", BooksSeed.DATE, "t1"), listOf("brokerName", "recordDate", "recordTimeOfDay").map { next.getStringExtra(it) })
        assertEquals(1, next.getIntExtra("recordDisplayIndex", 0))
        val record = BreakStore.getRecordsForBroker("B1").first { it.total == 300 }
        RecordAction(screen, record, mutableStateOf<Any?>(true), 2)()
        assertEquals("02 - Morning\n\n123=200\n555=100\n\nTotal 300\n", Screens.clipboardText())
    }

    @Test
    fun brokerDaySummaryCopiesTodaysRecordsOfTheSalesTime() {
        BreakStore.addRecord("B1", BooksSeed.DATE, "t1", listOf("123" to 200))
        BreakStore.addRecord("B1", "2024-04-30", "t1", listOf("555" to 70))
        val menu = mutableStateOf(true)
        CopySalesSummaryAction(Screens.context, "B1", menu, 1, 200)()
        assertFalse(menu.value)
        assertEquals("01 B1  စုစုပေါင်း  200\n- t1 2024-05-01  Total 200\n123=200 \n\n", Screens.clipboardText())
    }
}
