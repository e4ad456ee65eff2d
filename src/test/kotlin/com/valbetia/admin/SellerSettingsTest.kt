/*
 * Tests the seller settings screen under Robolectric: the buttons that start other screens, and a
 * reset that offers two options, each behind a confirmation. Before each test every process-wide
 * store is marked unloaded and emptied. Then one sales time, one agent with one voucher, one debt,
 * one broker, a winning number and a close-number map are written, so each reset option has data
 * in every store to remove or keep. The reset helper walks the options dialog and then the
 * confirmation. The tests then read the stores and preferences files directly.
 */
package com.valbetia.admin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.kyawminaung3d.R
import java.security.Permission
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
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.DebtEntry
import unnamed.DebtStore
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/** J74 (seller settings hub) and J75 (reset: clear the records, or wipe everything and start afresh). */
@RunWith(RobolectricTestRunner::class)
class SellerSettingsTest {

    private val ctx: Context get() = Screens.context

    private fun prefs(name: String) = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Before
    fun seed() {
        // The stores are process-wide objects, so their loaded flags are cleared and their lists
        // emptied; each test then starts from this seed alone.
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        DebtStore.loaded = false
        DebtStore.commissionDebts.clear()
        BreakStore.loaded = false
        BreakStore.brokerNames.clear()
        BreakStore.records.clear()
        CommissionActivity.commissionCache.clear()

        SalesTimes.saveSalesTimes(ctx, listOf(SalesTime("t1", "Morning", 10.0, 80, 10, 0)))
        // The break amount for index 1 of t1 is seeded at 5000 so that starting afresh can be seen
        // to zero it.
        prefs("seller_settings_prefs").edit().putString("current_sales_time_id", "t1").putInt("break_amount_1_t1", 5000).commit()
        val agent = Commission("c1", "Aung", "", "10", "0")
        CommissionRepository.saveCommissionCards(listOf(agent))
        // The agent goes into the cache as well as the repository, so both hold it.
        CommissionActivity.commissionCache.add(agent)
        val entries = listOf(SubmissionEntry("123", 1000, false))
        // One voucher for c1: 1000 on 123.
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("123=1000", 1000, entries)), "2025-01-01", "t1")
        // Debts are loaded first; then one payable entry of 300 is put in memory and persisted
        // with save().
        DebtStore.loadDebts()
        DebtStore.commissionDebts["c1"] = mutableListOf(DebtEntry("2025-01-01", "t1", "payable", 300, false))
        DebtStore.save()
        BreakStore.addBrokerName("Broker A")
        // Winning and close numbers are stored as JSON strings keyed by sales time, with map_t1
        // holding the close numbers of t1.
        prefs("winning_numbers_store").edit().putString("winning_numbers", "{\"t1\":\"123\"}").commit()
        prefs("close_numbers_store").edit().putString("map_t1", "{\"555\":0}").commit()
    }

    private fun open(): SellerSettingsActivity = Robolectric.buildActivity(SellerSettingsActivity::class.java).setup().get()

    /**
     * Clicks the view found by id, then lets posted work run.
     */
    private fun click(a: SellerSettingsActivity, id: Int) {
        a.findViewById<View>(id).performClick()
        Screens.settle()
    }

    /** Reset button, then [option] of the options list (0 clear the records, 1 start afresh), then the confirmation's [button]. */
    private fun reset(a: SellerSettingsActivity, option: Int, button: Int = DialogInterface.BUTTON_POSITIVE) {
        click(a, R.id.btnReset)
        val options = Screens.latestDialog() as AlertDialog
        // The reset offers exactly two options.
        assertEquals(2, options.listView.adapter.count)
        options.listView.performItemClick(null, option, option.toLong())
        Screens.settle()
        val confirm = Screens.latestDialog() as AlertDialog
        // The confirmation must be a new dialog, not the options list still on top.
        assertTrue(confirm !== options && confirm.isShowing)
        confirm.getButton(button).performClick()
        Screens.settle()
    }

    @Test
    fun settingsButtonsOpenTheirScreensAndBackCloses() {
        val settings = open()
        val targets = listOf(
            R.id.btnBrakeSettings to BrakeSettingsActivity::class.java, R.id.btnWinningNumbers to WinningNumberActivity::class.java,
            R.id.btnVoucherAudit to VoucherAuditActivity::class.java, R.id.btnSalesTime to SalesTimeActivity::class.java
        )
        // nextStartedActivity consumes each intent, so every check sees the one its own click
        // started.
        for ((id, target) in targets) {
            click(settings, id)
            assertEquals(target.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
        // The back icon finishes the screen.
        click(settings, R.id.ivBack)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun contactsButtonOpensTheContactsScreen() {
        val settings = open()
        click(settings, R.id.btnContacts)
        assertEquals(ContactsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun clearingTheRecordsRemovesVouchersDebtsBrokersWinningAndClosedNumbers() {
        val settings = open()
        // Option 0 clears the records.
        reset(settings, 0)
        assertEquals("စာရင်းအားလုံး ဖျက်ပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        assertTrue(CommissionStore.getSubmissions("c1").isEmpty())
        assertTrue(DebtStore.getDebts("c1").isEmpty())
        // Brokers, winning numbers and close numbers are cleared along with vouchers and debts.
        assertTrue(BreakStore.brokerNames.isEmpty())
        assertTrue(prefs("winning_numbers_store").all.isEmpty())
        assertTrue(prefs("close_numbers_store").all.isEmpty())
        // agents and sales times stay
        assertEquals(listOf("Aung"), CommissionRepository.getCommissions().map { it.name })
        assertEquals(1, SalesTimes.loadSalesTimes(ctx).size)
        // The screen closes after clearing.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun startingAfreshWipesEveryStoreAndTheBreakAmountsOfEachSalesTime() {
        val settings = open()
        // Throws only on exitVM permission checks and lets every other check pass, so a process
        // exit tried during the reset cannot end the test JVM.
        val exitBlocked = object : SecurityManager() {
            override fun checkPermission(perm: Permission) {
                if (perm.name.startsWith("exitVM")) throw SecurityException("exit")
            }
            // The overload with a context forwards to the same check.
            override fun checkPermission(perm: Permission, context: Any?) = checkPermission(perm)
        }
        System.setSecurityManager(exitBlocked)
        try {
            reset(settings, 1)
        } finally {
            // Removed in finally, so later tests run without it even if the reset throws.
            System.setSecurityManager(null)
        }
        assertTrue(SalesTimes.loadSalesTimes(ctx).isEmpty())
        // The break amount is written back as 0 rather than removed; a removed key would read as
        // the -1 default.
        assertEquals(0, prefs("seller_settings_prefs").getInt("break_amount_1_t1", -1))
        // The current sales-time key is removed.
        assertFalse(prefs("seller_settings_prefs").contains("current_sales_time_id"))
        // Agents are gone from both the repository and the in-memory cache.
        assertTrue(CommissionRepository.getCommissions().isEmpty())
        assertTrue(CommissionActivity.commissionCache.isEmpty())
        assertTrue(CommissionStore.getAllSubmissions().isEmpty())
        assertTrue(prefs("debt_store").all.isEmpty())
        assertTrue(prefs("winning_numbers_store").all.isEmpty())
        assertTrue(prefs("close_numbers_store").all.isEmpty())
        // Starting afresh launches a new task, so the restart intent carries
        // FLAG_ACTIVITY_CLEAR_TASK.
        val restart = shadowOf(settings).nextStartedActivity
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun declinedConfirmationKeepsTheData() {
        val settings = open()
        // Declining the confirmation for option 0 leaves the voucher and broker in place and the
        // screen open.
        reset(settings, 0, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, CommissionStore.getSubmissions("c1").size)
        assertEquals(listOf("Broker A"), BreakStore.brokerNames.toList())
        assertFalse(settings.isFinishing)
    }
}
