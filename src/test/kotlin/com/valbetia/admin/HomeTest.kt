/*
 * Tests the seller home and the admin home, from their totals down to the screens their buttons
 * open. Before each test, seed saves two sales times and three sales for agent c1: 1000 and 500 in
 * t1, and 2000 in t2. With no licence, onCreate starts licence activation. For that reason home()
 * runs create only, checks that redirect, runs setUpScreen by hand and then starts and resumes the
 * activity. Each navigation check clicks a view, settles and reads the next started activity.
 */
package com.valbetia.admin

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/**
 * J1, J7-J12, J28: the security gate, the seller home (summary, working date, sales time, navigation, paste from the
 * clipboard) and the admin home. Both homes check the licence in onCreate; the tests set them up as onCreate does
 * after the check.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val ctx: Context get() = Screens.context

    @Before
    fun seed() {
        // Clears the cached vouchers and the commission cache, so only the three sales below are
        // counted.
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        CommissionActivity.commissionCache.clear()
        SalesTimes.saveSalesTimes(ctx, listOf(
            SalesTime("t1", "Morning", 5.0, 80, 10, 0),
            SalesTime("t2", "Evening", 10.0, 80, 10, 0)
        ))
        // t1 totals 1500 and t2 totals 2000.
        sell("t1", 1000)
        sell("t1", 500)
        sell("t2", 2000)
    }

    private fun sell(timeId: String, amount: Int) {
        val entries = listOf(SubmissionEntry("123", amount, false))
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("123=$amount", amount, entries)), "2025-01-01", timeId)
    }

    /** A home screen as its onCreate leaves it once the checks pass. */
    private fun <T : Activity> home(screen: Class<T>, setUpScreen: (T) -> Unit): T {
        // Only create runs here, because the licence check in onCreate starts another screen
        // before the rest of the lifecycle.
        val controller = Robolectric.buildActivity(screen).create()
        val home = controller.get()
        assertEquals(LicenseActivationActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // Does the screen set-up that onCreate would do once the check passes. Only after that are
        // the views filled and the activity started and resumed.
        setUpScreen(home)
        controller.start().resume()
        return home
    }

    private fun sellerHome() = home(SellerMainActivity::class.java) { it.setUpScreen() }

    private fun adminHome() = home(MainActivity::class.java) { it.setUpScreen() }

    /**
     * Reads each listed view as a TextView, in the order of the ids.
     */
    private fun texts(a: android.app.Activity, vararg ids: Int) = ids.map { a.findViewById<TextView>(it).text.toString() }

    private fun click(a: android.app.Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        Screens.settle()
    }

    private fun copy(text: String) =
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("bets", text))

    @Test
    fun sellerHomeShowsTheCurrentSalesTimesSalesCommissionAndNet() {
        val home = sellerHome()
        // t1 has a 5% commission: 1500 * 5% = 75, and 1500 - 75 = 1425.
        assertEquals(listOf("1,500", "75 ( 5% )", "1,425"), texts(home, R.id.tvTotalSales, R.id.tvCommission, R.id.tvTotal))
        assertTrue(home.tvDate.text.toString(), home.tvDate.text.endsWith("- Morning )"))
        assertEquals("t1", SalesTimes.getCurrentSalesTimeId(ctx))
    }

    @Test
    fun tappingTheDatePicksTheCurrentSalesTime() {
        val home = sellerHome()
        click(home, R.id.tvDate)
        val chooser = Screens.latestDialog() as androidx.appcompat.app.AlertDialog
        // Position 1 of the chooser is the second sales time, t2.
        chooser.listView.performItemClick(null, 1, 1)
        Screens.settle()
        assertEquals("t2", SalesTimes.getCurrentSalesTimeId(ctx))
        assertTrue(home.tvDate.text.toString(), home.tvDate.text.endsWith("- Evening )"))
        // t2 has a 10% commission: 2000 * 10% = 200, and 2000 - 200 = 1800.
        assertEquals(listOf("2,000", "200 ( 10% )", "1,800"), texts(home, R.id.tvTotalSales, R.id.tvCommission, R.id.tvTotal))
    }

    @Test
    fun calendarSetsTheWorkingDate() {
        val home = sellerHome()
        click(home, R.id.ivCalendar)
        val picker = Screens.latestDialog() as DatePickerDialog
        // Months are zero-based, so 0 is January. The date is stored as 2026-01-05 and shown as
        // 05.01.2026.
        picker.updateDate(2026, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertEquals("2026-01-05", ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).getString("selected_date", null))
        assertEquals("05.01.2026 ( Morning )", home.tvDate.text.toString())
    }

    @Test
    fun sellerHomeButtonsOpenTheirScreens() {
        val home = sellerHome()
        val targets = listOf(
            R.id.btnSales to CommissionActivity::class.java, R.id.btnUsers to LedgerActivity::class.java,
            R.id.btnInventory to OverviewActivity::class.java, R.id.btnFinance to AccountActivity::class.java,
            R.id.btnReports to ReportActivity::class.java, R.id.btnSettings to AllVouchersActivity::class.java,
            R.id.ivSettings to SellerSettingsActivity::class.java
        )
        for ((id, target) in targets) {
            click(home, id)
            // nextStartedActivity removes the intent it returns, so each loop pass reads only the
            // activity its own click started.
            assertEquals(target.name, shadowOf(home).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun salesButtonWithoutSalesTimesSendsTheUserToSettings() {
        val home = sellerHome()
        // The times are removed after the home is built, so the sales button must read them again
        // when clicked.
        SalesTimes.saveSalesTimes(ctx, emptyList())
        click(home, R.id.btnSales)
        assertEquals(SellerSettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals("ရောင်းချိန်သတ်မှတ်ပါ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clipboardWithBetsOpensPasteForThePickedAgent() {
        CommissionRepository.saveCommissionCards(listOf(Commission("c1", "Aung", "", "10", "0"), Commission("c2", "Ba", "", "5", "0")))
        val home = sellerHome()
        copy("123=1000")
        click(home, R.id.ivClipboard)
        val picker = Screens.latestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(2, picker.listView.adapter.count)
        assertEquals("Ba", picker.listView.adapter.getItem(1).toString())
        // Picks the second agent, Ba, whose id c2 must reach PasteActivity.
        picker.listView.performItemClick(null, 1, 1)
        Screens.settle()
        val paste = shadowOf(home).nextStartedActivity
        assertEquals(PasteActivity::class.java.name, paste.component?.className)
        assertEquals("c2", paste.getStringExtra("commissionId"))
    }

    @Test
    fun clipboardCheckRefusesEmptyOrUnreadableTextAndAMissingAgentList() {
        val home = sellerHome()
        // Whitespace-only text counts as an empty clipboard.
        copy("  ")
        click(home, R.id.ivClipboard)
        assertEquals("Clipboard is empty.", ShadowToast.getTextOfLatestToast())
        copy("hello")
        click(home, R.id.ivClipboard)
        assertEquals("No valid data in clipboard.", ShadowToast.getTextOfLatestToast())
        // Valid bet text, but no agent cards are saved, so the check stops at the missing agent
        // list.
        copy("123=1000")
        click(home, R.id.ivClipboard)
        assertEquals("ကော်မရှင် စာရင်းမရှိပါ", ShadowToast.getTextOfLatestToast())
        // None of the three refusals starts an activity.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun adminHomeShowsTheSameTotalsAndOpensItsScreens() {
        sellerHome()  // picks the first sales time as the current one
        val home = adminHome()
        // The admin home shows the same t1 totals as the seller home: 1500, 75 and 1425.
        assertEquals(listOf("1,500", "75 ( 5% )", "1,425"), texts(home, R.id.tvTotalSales, R.id.tvCommission, R.id.tvTotal))
        val targets = listOf(
            R.id.ivSettings to SettingsActivity::class.java, R.id.btnSales to CommissionActivity::class.java,
            R.id.btnUsers to LedgerActivity::class.java, R.id.btnInventory to BreakActivity::class.java,
            R.id.btnFinance to AccountActivity::class.java, R.id.btnReports to ReportActivity::class.java
        )
        for ((id, target) in targets) {
            click(home, id)
            assertEquals(target.name, shadowOf(home).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun failedSecurityCheckShowsTheWarningAndCloses() {
        // Test-keys tags make the security check fail when the activity is created.
        ShadowBuild.setTags("test-keys")
        val seller = Robolectric.buildActivity(SellerMainActivity::class.java).setup().get()
        val warning = Screens.latestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(warning.isShowing)
        // The screen stays open until the warning is confirmed.
        assertFalse(seller.isFinishing)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertTrue(seller.isFinishing)

        val admin = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The admin home uses the framework AlertDialog, while the seller home uses the AppCompat
        // one.
        val adminWarning = Screens.latestDialog() as android.app.AlertDialog
        assertTrue(adminWarning.isShowing)
        adminWarning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertTrue(admin.isFinishing)
    }
}
