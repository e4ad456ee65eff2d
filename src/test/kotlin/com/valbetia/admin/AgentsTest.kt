/*
 * Exercises the agent list and its child screens under Robolectric. reset() empties the singleton
 * caches and load flags of CommissionStore, DebtStore and the list's static commission cache
 * before each test, and makes t1 the current sales time. Each test's data therefore comes only
 * from agents() and voucher(), which write through the stores. Screens are built directly or from
 * the intent an earlier screen queued, and cards are read through cards() after a forced layout.
 * Popup menus are answered through clickMenu(). Some checks clear a store's cache first, so they
 * do not rest on what the screen left in memory.
 */
package com.valbetia.admin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.DebtEntry
import unnamed.DebtStore
import unnamed.MenuClickListener
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/** Jobs J13-J18: the agent cards, adding, editing and deleting an agent, the agent's numbers and debts. */
@RunWith(RobolectricTestRunner::class)
class AgentsTest {

    /**
     * The stores are objects that outlive a single test, so an earlier test's cached agents,
     * vouchers or debts would leak in without this. t1 matters because the card totals count only
     * vouchers of the current sales time.
     */
    @Before
    fun reset() {
        CommissionActivity.commissionCache.clear()
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        DebtStore.loaded = false
        DebtStore.commissionDebts.clear()
        Screens.context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", "t1").commit()
    }

    private fun agents(vararg cards: Commission) = CommissionRepository.saveCommissionCards(cards.toList())

    /**
     * Adds one voucher dated today holding a single block whose total is the sum of its bets. For
     * example, 123 to 1000 and 456 to 500 make a block of 1500 with two entries, each created with
     * false as its third argument.
     */
    private fun voucher(agentId: String, timeId: String, vararg bets: Pair<String, Int>) {
        val entries = bets.map { SubmissionEntry(it.first, it.second, false) }
        CommissionStore.addSubmission(agentId, arrayListOf(SubmissionBlock("raw", entries.sumOf { it.amount }, entries)),
            LocalDate.now().toString(), timeId)
    }

    /**
     * RecyclerView creates child views only during layout. The list is therefore measured and laid
     * out in a 1000 by 5000 box, tall enough for every card to exist as a child that getChildAt
     * can reach.
     */
    private fun cards(activity: Activity): RecyclerView = activity.findViewById<RecyclerView>(R.id.rvCommissions).also {
        Screens.settle()
        it.measure(0, 0)
        it.layout(0, 0, 1000, 5000)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the next queued start and removes it, so repeated calls walk through the started
     * screens and give null once none is left.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * A long press only shows the popup. The first item of the newest popup whose title matches is
     * passed straight to its click listener, and a title that is not present makes first() throw.
     */
    private fun clickMenu(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        Screens.settle()
    }

    @Test
    fun agentCardShowsTheCurrentSalesTimeAndOpensTheAgentsScreens() {
        agents(Commission("a1", "Ko Aung", "", "10", "5000"))
        // In t1 the agent sells 1000 + 500 + 500 = 2000 over two vouchers. The t2 voucher of 2000
        // must be left out of the card.
        voucher("a1", "t1", "123" to 1000, "456" to 500)
        voucher("a1", "t1", "123" to 500)
        voucher("a1", "t2", "789" to 2000)
        // the home screen's sales button (its onCreate stops at the licence check here, so the button's listener is driven)
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Drains whatever the home screen's onCreate started, so the next read returns the intent
        // of the listener's click.
        shadowOf(home).nextStartedActivity
        MenuClickListener(home, 1).onClick(View(home))
        // The agent list is built with the intent the home screen's listener started.
        val activity = Robolectric.buildActivity(CommissionActivity::class.java, started(home)).setup().get()
        val card = cards(activity).getChildAt(0)
        // With 2,000 sold in t1 at the agent's 10 %, commission is 200 and net is 1,800. Figures
        // are grouped with commas.
        assertEquals("2,000", card.text(R.id.tvTotalValue))
        assertEquals("200", card.text(R.id.tvCommissionValue))
        assertEquals("1,800", card.text(R.id.tvNetValue))
        assertTrue(card.text(R.id.tvCommissionName).endsWith("Ko Aung"))
        // The ledger and voucher labels both end in = 2, and the t2 voucher adds to neither.
        assertTrue(card.text(R.id.tvLedger).endsWith("= 2"))
        assertTrue(card.text(R.id.tvVoucher).endsWith("= 2"))
        val today = LocalDate.now()
        // The title starts with today's date as zero-padded day, month and four-digit year, for
        // example 05.03.2025.
        assertTrue(activity.findViewById<TextView>(R.id.tvDateTitle).text.startsWith(
            String.format("%02d.%02d.%04d", today.dayOfMonth, today.monthValue, today.year)))

        // Each card control starts its own screen carrying the agent id a1. The debt list also
        // gets the name, and the keypad takes the id under EXTRA_COMMISSION_ID with
        // ADD_TO_EXISTING false.
        card.findViewById<View>(R.id.tvLedger).performClick()
        started(activity).let {
            assertEquals(NumberListActivity::class.java.name, it.component?.className)
            assertEquals("a1", it.getStringExtra("commissionId"))
        }
        card.findViewById<View>(R.id.tvVoucher).performClick()
        started(activity).let {
            assertEquals(VoucherListActivity::class.java.name, it.component?.className)
            assertEquals("a1", it.getStringExtra("commissionId"))
        }
        card.findViewById<View>(R.id.tvDebt).performClick()
        started(activity).let {
            assertEquals(DebtListActivity::class.java.name, it.component?.className)
            assertEquals("a1", it.getStringExtra("commissionId"))
            assertEquals("Ko Aung", it.getStringExtra("commissionName"))
        }
        card.findViewById<View>(R.id.ivAddItem).performClick()
        started(activity).let {
            assertEquals(KeypadActivity::class.java.name, it.component?.className)
            assertEquals("a1", it.getStringExtra("EXTRA_COMMISSION_ID"))
            assertFalse(it.getBooleanExtra("ADD_TO_EXISTING", true))
        }
        card.findViewById<View>(R.id.ivPaste).performClick()
        started(activity).let {
            assertEquals(PasteActivity::class.java.name, it.component?.className)
            assertEquals("a1", it.getStringExtra("commissionId"))
        }
        card.findViewById<View>(R.id.tvCommissionName).performClick()
        // Tapping the name starts nothing. The null is reliable because every earlier intent was
        // already taken off the queue.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun addedAgentIsStoredAndListed() {
        agents(Commission("a1", "Ko Aung", "", "10", "5000"))
        // The controller is kept so the list can later be paused and resumed.
        val controller = Robolectric.buildActivity(CommissionActivity::class.java).setup()
        val list = controller.get()
        list.findViewById<View>(R.id.fabAdd).performClick()
        val add = Robolectric.buildActivity(AddCommissionActivity::class.java, started(list)).setup().get()
        // With one stored agent, the add screen shows 2 as the next id.
        assertEquals("2", add.findViewById<TextView>(R.id.tvId).text.toString())

        // an empty name is refused
        add.findViewById<View>(R.id.btnSave).performClick()
        // The screen stays open and nothing is stored.
        assertFalse(add.isFinishing)
        assertEquals(1, CommissionRepository.loadCommissionCards().size)

        add.findViewById<EditText>(R.id.etName).setText("Ma Hla")
        add.findViewById<EditText>(R.id.etCommission).setText("8")
        add.findViewById<EditText>(R.id.etBrakeLimit).setText("3000")
        add.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(add.isFinishing)
        // Only checks that some toast appeared; its wording is not fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        val stored = CommissionRepository.loadCommissionCards()
        // The new agent is stored after the existing one, and the brake-limit field's text lands
        // in breakLimit.
        assertEquals(listOf("Ko Aung", "Ma Hla"), stored.map { it.name })
        assertEquals("8", stored[1].commissionRate)
        assertEquals("3000", stored[1].breakLimit)

        // The list shows the second card only after this pause and resume.
        controller.pause().resume()
        val rv = cards(list)
        assertEquals(2, rv.childCount)
        assertTrue(rv.getChildAt(1).text(R.id.tvCommissionName).endsWith("Ma Hla"))
    }

    @Test
    fun longPressEditChangesTheAgent() {
        agents(Commission("a1", "Ko Aung", "", "10", "5000"), Commission("a2", "Ma Hla", "", "5", "1000"))
        val controller = Robolectric.buildActivity(CommissionActivity::class.java).setup()
        val list = controller.get()
        // Long-pressing the second card shows the popup whose Edit item starts the add screen with
        // editCommissionId set to a2.
        cards(list).getChildAt(1).performLongClick()
        clickMenu("Edit")
        val intent = started(list)
        assertEquals("a2", intent.getStringExtra("editCommissionId"))
        val edit = Robolectric.buildActivity(AddCommissionActivity::class.java, intent).setup().get()
        // In edit mode the screen shows 2 for a2 and fills the name and brake limit from the
        // stored card.
        assertEquals("2", edit.findViewById<TextView>(R.id.tvId).text.toString())
        assertEquals("Ma Hla", edit.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals("1000", edit.findViewById<EditText>(R.id.etBrakeLimit).text.toString())
        edit.findViewById<EditText>(R.id.etCommission).setText("8")
        edit.findViewById<EditText>(R.id.etBrakeLimit).setText("2000")
        edit.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(edit.isFinishing)

        val stored = CommissionRepository.loadCommissionCards()
        // The edit keeps the agent's id and position and changes only its rate and limit.
        assertEquals(listOf("a1", "a2"), stored.map { it.commissionId })
        assertEquals(Commission("a2", "Ma Hla", "", "8", "2000"), stored[1])
        controller.pause().resume()
        assertTrue(cards(list).getChildAt(1).text(R.id.tvCommissionInfo).contains("8%"))
    }

    @Test
    fun longPressDeleteRemovesTheAgentAndItsVouchers() {
        agents(Commission("a1", "Ko Aung", "", "10", "5000"), Commission("a2", "Ma Hla", "", "5", "1000"))
        voucher("a1", "t1", "123" to 1000)
        voucher("a2", "t1", "456" to 500)
        val list = Robolectric.buildActivity(CommissionActivity::class.java).setup().get()
        // Deleting the first card must remove a1 from the repository, from the static cache and
        // from the vouchers, while a2 keeps its own voucher.
        cards(list).getChildAt(0).performLongClick()
        clickMenu("Delete")

        assertEquals(listOf("a2"), CommissionRepository.loadCommissionCards().map { it.commissionId })
        assertEquals(listOf("a2"), CommissionActivity.commissionCache.map { it.commissionId })
        // The submission cache and its loaded flag are cleared first, so these reads do not rest
        // on what the delete left in memory.
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        assertTrue(CommissionStore.getSubmissions("a1").isEmpty())
        assertEquals(1, CommissionStore.getSubmissions("a2").size)
        val rv = cards(list)
        assertEquals(1, rv.childCount)
        assertTrue(rv.getChildAt(0).text(R.id.tvCommissionName).endsWith("Ma Hla"))
    }

    @Test
    fun numberListSumsEachNumberAndCopiesTheList() {
        agents(Commission("a1", "Ko Aung", "", "10", "5000"))
        // Fills the shared cache by hand, because the agent list screen is not opened in this
        // test.
        CommissionActivity.commissionCache.addAll(CommissionRepository.loadCommissions())
        // In t1, 123 sells 1000 and 456 sells 500 + 900 = 1400, while the t2 voucher is excluded.
        // That gives a total of 2400, 10 % commission of 240 and net 2160, shown without grouping
        // commas, with 456 listed ahead of 123.
        voucher("a1", "t1", "123" to 1000, "456" to 500)
        voucher("a1", "t1", "456" to 900)
        voucher("a1", "t2", "789" to 2000)
        val intent = Intent(Screens.context, NumberListActivity::class.java).putExtra("commissionId", "a1")
        val activity = Robolectric.buildActivity(NumberListActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvNumbers)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        assertEquals(2, rv.childCount)
        assertEquals("456", rv.getChildAt(0).text(R.id.tvNum))
        assertEquals("1400", rv.getChildAt(0).text(R.id.tvAmount))
        assertEquals("2400", activity.tvTotal.text.toString())
        assertEquals("240", activity.tvCommission.text.toString())
        assertEquals("2160", activity.tvNet.text.toString())

        activity.findViewById<View>(R.id.btnCopy).performClick()
        // The copied text has one line per number as number, tab, amount, then an empty line, then
        // total, commission and net lines, each holding its value after a tab.
        val copied = Screens.clipboardText()!!.lines()
        assertEquals(listOf("456\t1400", "123\t1000", ""), copied.take(3))
        assertEquals(listOf("2400", "240", "2160"), copied.drop(3).map { it.substringAfter('\t') })
    }

    @Test
    fun numberAndDebtListsOpenedWithoutAnAgentClose() {
        // Neither screen gets a commissionId extra, and create() alone is enough for it to finish.
        for (screen in listOf(NumberListActivity::class.java, DebtListActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).create().get()
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun debtListShowsTotalsAndClearsARow() {
        // The three debts are saved, then the cache and loaded flag are cleared, so the screen has
        // to find them through the store rather than the map filled here.
        DebtStore.ensureLoaded()
        DebtStore.commissionDebts["a1"] = mutableListOf(
            DebtEntry("01.06.2025", "t1", "payable", 3000, false),
            DebtEntry("02.06.2025", "t1", "receivable", 1200, false),
            DebtEntry("03.06.2025", "t1", "payable", 500, false)
        )
        DebtStore.save()
        DebtStore.loaded = false
        DebtStore.commissionDebts.clear()
        val intent = Intent(Screens.context, DebtListActivity::class.java)
            .putExtra("commissionId", "a1").putExtra("commissionName", "Ko Aung")
        val activity = Robolectric.buildActivity(DebtListActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.tvTitle).text.startsWith("Ko Aung"))
        val payable = activity.findViewById<TextView>(R.id.tvTotalPayable)
        val receivable = activity.findViewById<TextView>(R.id.tvTotalReceivable)
        // Payable is 3,000 + 500 = 3,500 and receivable is 1,200. Each total follows a space at
        // the end of its label.
        assertTrue(payable.text.endsWith(" 3,500"))
        assertTrue(receivable.text.endsWith(" 1,200"))
        val rv = activity.findViewById<RecyclerView>(R.id.rvDebts)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        assertEquals(3, rv.childCount)
        assertEquals("01.06.2025", rv.getChildAt(0).text(R.id.tvDate))
        assertEquals("3,000", rv.getChildAt(0).text(R.id.tvAmount))

        // The first item of the first row's popup clears the 3,000 payable. Payable drops to 500,
        // receivable stays 1,200, and only the two later entries remain once the store is read
        // again.
        rv.getChildAt(0).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        Screens.settle()
        assertTrue(payable.text.endsWith(" 500"))
        assertTrue(receivable.text.endsWith(" 1,200"))
        DebtStore.loaded = false
        DebtStore.commissionDebts.clear()
        assertEquals(listOf("02.06.2025", "03.06.2025"), DebtStore.getDebts("a1").map { it.date })
        // The list is laid out again so its child count reflects the removed row.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        assertEquals(2, rv.childCount)
    }
}
