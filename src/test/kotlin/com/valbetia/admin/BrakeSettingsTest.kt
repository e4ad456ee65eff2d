/*
 * Tests the brake-limit screen of a sales time. seed() resets the submission store, saves a
 * morning and an evening sales time, and makes t-evening current. It then gives the evening a
 * global limit of 1000 and number 005 its own limit of 300, and sells 005=500 and 007=200 in the
 * evening and 005=999 in the morning. Rows are found through row(), which lays the list out tall
 * enough to hold them. Dialogs are read and confirmed through dialog(), dialogInput() and
 * confirm(), each followed by Screens.settle.
 */
package com.valbetia.admin

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.BreakRowViewHolder
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/** J39-J45: the brake-limit table of a sales time, its row and header controls. */
@RunWith(RobolectricTestRunner::class)
class BrakeSettingsTest {

    private val ctx: Context get() = Screens.context
    private val tid = "t-evening"

    @Before
    fun seed() {
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        SalesTimes.saveSalesTimes(ctx, listOf(
            SalesTime("t-morning", "Morning", 10.0, 80, 10, 0),
            SalesTime(tid, "Evening", 10.0, 80, 10, 0)
        ))
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", tid).commit()
        CommissionRepository.saveGlobalBreak(1000, ctx, tid)
        CommissionRepository.setLimit(ctx, tid, "005", 300)
        // In the evening, 005 sells 500 against its 300 limit, an overflow of 200. 007 sells 200
        // under the global 1000, so nothing overflows. The morning's 999 on 005 must not count
        // here.
        sell(tid, "005" to 500, "007" to 200)
        sell("t-morning", "005" to 999)
    }

    private fun sell(timeId: String, vararg entries: Pair<String, Int>) {
        val list = entries.map { SubmissionEntry(it.first, it.second, false) }
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("bets", list.sumOf { it.amount }, list)), "2025-01-01", timeId)
    }

    private fun open(): BrakeSettingsActivity =
        Robolectric.buildActivity(BrakeSettingsActivity::class.java).setup().get().also { Screens.settle() }

    /**
     * Exact measure specs of 1080 by 100000 make the list create rows for everything it shows.
     * first() throws if no row shows the number.
     */
    private fun row(activity: BrakeSettingsActivity, number: String): BreakRowViewHolder {
        val rv = activity.findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100000)
        return (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) as BreakRowViewHolder }
            .first { it.numberText.text == number }
    }

    private fun dialog(): AlertDialog = Screens.latestDialog() as AlertDialog

    /**
     * Flattens a view tree depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Takes the first EditText anywhere in the newest dialog's window.
     */
    private fun dialogInput(): EditText = views(dialog().window!!.decorView).filterIsInstance<EditText>().first()

    private fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    @Test
    fun tableShowsLimitSoldAndOverflowOfTheSalesTime() {
        val a = open()
        val r5 = row(a, "005")
        // Columns are limit, sold and overflow. 005 overflows by 500 − 300 = 200, shown in colour
        // #F44336.
        assertEquals(listOf("300", "500", "200"), listOf(r5.breakAmountText, r5.currentAmountText, r5.overflowText).map { it.text.toString() })
        assertEquals(Color.parseColor("#F44336"), r5.overflowText.currentTextColor)
        val r7 = row(a, "007")
        // 007 falls back to the global limit, shown grouped as 1,000. 200 sold leaves 0 overflow,
        // and an unlocked number's button reads OPEN.
        assertEquals(listOf("1,000", "200", "0"), listOf(r7.breakAmountText, r7.currentAmountText, r7.overflowText).map { it.text.toString() })
        assertEquals("OPEN", r7.closeButton.text.toString())
    }

    @Test
    fun rowTapEditsThatNumbersLimitAndAnEmptyEntryKeepsIt() {
        val a = open()
        row(a, "007").itemView.performClick()
        Screens.settle()
        // The edit dialog names the current sales time, Evening, somewhere in its text.
        assertTrue(views(dialog().window!!.decorView).filterIsInstance<TextView>().any { "Evening" in it.text })
        dialogInput().setText("150")
        confirm()
        assertEquals(150, CommissionRepository.getNumberBreaks(ctx, tid)["007"])
        // A new limit of 150 against 200 sold gives an overflow of 50.
        assertEquals("50", row(a, "007").overflowText.text.toString())

        row(a, "007").itemView.performClick()
        Screens.settle()
        // An empty entry leaves the stored 150 unchanged.
        dialogInput().setText("")
        confirm()
        assertEquals(150, CommissionRepository.getNumberBreaks(ctx, tid)["007"])
    }

    @Test
    fun closeButtonAsksThenLocksAndUnlocksTheNumber() {
        val a = open()
        // The button first shows a confirmation, and only the confirm locks 007 and turns its
        // label to CLOSE.
        row(a, "007").closeButton.performClick()
        Screens.settle()
        confirm()
        assertTrue("007" in CommissionRepository.getLockedNumbers(ctx, tid))
        assertEquals("CLOSE", row(a, "007").closeButton.text.toString())
        // a locked number is refused when sold
        val result = CommissionRepository.computeSalesResult(ctx, arrayListOf("007" to 100, "008" to 100), tid, "", 0, "", emptyList())
        // Of 007=100 and 008=100, only the 008 pair comes back in result.pairs.
        assertEquals(listOf("008" to 100), result.pairs)

        // The same ask-and-confirm path on a locked number unlocks it again.
        row(a, "007").closeButton.performClick()
        Screens.settle()
        confirm()
        assertFalse("007" in CommissionRepository.getLockedNumbers(ctx, tid))
        assertEquals("OPEN", row(a, "007").closeButton.text.toString())
    }

    @Test
    fun brakeModeSwitchIsStoredPerSalesTime() {
        val a = open()
        a.findViewById<Switch>(R.id.switchBrakeMode).performClick()
        // The mode is stored under brake_mode_ plus the sales time id. Because the read defaults
        // to true, a missing key would fail the check.
        assertFalse(ctx.getSharedPreferences("brake_store", Context.MODE_PRIVATE).getBoolean("brake_mode_$tid", true))
        assertEquals("OFF", a.findViewById<TextView>(R.id.tvBrakeModeLabel).text.toString())
    }

    @Test
    fun globalAmountReachesEveryNumberAndTheSalesTime() {
        val a = open()
        a.findViewById<View>(R.id.btnAddGlobalBreak).performClick()
        Screens.settle()
        // The dialog opens with the current global amount of 1000.
        assertEquals("1000", dialogInput().text.toString())
        dialogInput().setText("65000")
        confirm()
        val limits = CommissionRepository.getNumberBreaks(ctx, tid)
        // Confirming writes 65000 as the limit of all 1000 number entries of this sales time, and
        // also into its SalesTime brakeAmount.
        assertEquals(1000, limits.size)
        assertEquals(setOf(65000), limits.values.toSet())
        assertEquals(65000, SalesTimes.loadSalesTimes(ctx).first { it.timeId == tid }.brakeAmount)
        // the earlier per-number limit of 005 does not come back on reload
        assertEquals("65,000", row(open(), "005").breakAmountText.text.toString())

        // an empty amount keeps the current one
        a.findViewById<View>(R.id.btnAddGlobalBreak).performClick()
        Screens.settle()
        dialogInput().setText("")
        confirm()
        // The empty confirm keeps 65000 as the global amount.
        assertEquals(65000, CommissionRepository.getGlobalBreak(ctx, tid))
    }

    @Test
    fun copyOverflowPutsTheOverflowLinesAndTotalOnTheClipboard() {
        val a = open()
        a.findViewById<View>(R.id.btnCopyOverflow).performClick()
        val text = Screens.clipboardText()!!
        // The text is a date and 12-hour time, a blank line, one line for 005 with its 200
        // overflow, a separator line, and a closing Total = 200. Only 005 exceeds its limit.
        assertTrue(text, Regex("^\\d{2}\\.\\d{1,2}\\.\\d{4}  \\d{2}:\\d{2} [AP]M\n\n005  200\n\n===========\nTotal = 200$").matches(text))
    }

    @Test
    fun copyOverflowWithNothingOverTheLimitsCopiesNothing() {
        // Raising 005's limit to 800, above the 500 sold, leaves no overflow. Nothing reaches the
        // clipboard and only a toast is shown.
        CommissionRepository.setLimit(ctx, tid, "005", 800)
        val a = open()
        a.findViewById<View>(R.id.btnCopyOverflow).performClick()
        assertNull(Screens.clipboardText())
        assertEquals("ကျွံငွေပမာဏ မရှိပါ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tabShowsItsHundredNumbers() {
        val a = open()
        val tabs = a.findViewById<LinearLayout>(R.id.tabContainer)
        // Clicking the tab at index 3 selects it and lists the row for 300. The selected tab's
        // text turns black and the first tab's turns white.
        tabs.getChildAt(3).performClick()
        Screens.settle()
        assertEquals(3, a.selectedTab)
        assertEquals("300", row(a, "300").numberText.text.toString())
        assertEquals(Color.BLACK, (tabs.getChildAt(3) as TextView).currentTextColor)
        assertEquals(Color.WHITE, (tabs.getChildAt(0) as TextView).currentTextColor)
    }

    @Test
    fun chosenSessionStaysWhenTheScreenComesBack() {
        val c = Robolectric.buildActivity(BrakeSettingsActivity::class.java).setup()
        val a = c.get()
        // Choosing spinner position 0 switches to t-morning. After a full pause, stop, restart,
        // start and resume, the choice must still hold, and 005 shows the morning's 999 sold.
        a.findViewById<Spinner>(R.id.spinnerSession).setSelection(0)
        Screens.settle()
        c.pause().stop().restart().start().resume()
        Screens.settle()
        assertEquals("t-morning", a.currentSalesTimeId)
        assertEquals("999", row(a, "005").currentAmountText.text.toString())
    }
}
