/*
 * Robolectric tests that drive the keypad, paste and voucher detail screens for commission "c1"
 * and check what ends up in CommissionStore and VoucherAuditStore. reset() clears the static
 * stores and seeds one commission, sales time "t1" and the date 2026-12-18, so every test starts
 * from the same state and saved vouchers carry that date and time. The keypad helpers press
 * buttons by their visible label through Screens. stored() flattens the saved vouchers into (date,
 * number-amount pairs), so each result is checked as a single list. Paste tests set the text field
 * directly and press the submit button. Dialog answers go through button(), which settles the main
 * looper after each click.
 */
package com.valbetia.admin

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import com.kyawminaung3d.R
import com.valbetia.admin.guide.CopyGuideActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AppState
import unnamed.BlockedNumbersHelper
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.NumberPrefs
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry
import unnamed.VoucherAuditStore

/** J19-J27: keypad entry, its keys, paste entry and its parser, the closed / top-closed / brake checks, adding to a voucher. */
@RunWith(RobolectricTestRunner::class)
class VoucherEntryTest {

    /**
     * Read from Screens.context on every access through a getter rather than cached in a field.
     */
    private val ctx: Context get() = Screens.context
    /**
     * Labels of the keypad's delete and clear keys, which Screens.click matches against the
     * visible button text.
     */
    private val delete = "\u1016\u103b\u1000\u103a"
    private val clear = "\u101b\u103e\u1004\u103a\u1038\u1015\u102b"

    @Before
    fun reset() {
        // Points the shared AppState at this test's context before the stores below are reset.
        AppState.appContext = ctx
        // Both the loaded flag and the list are reset, so no submission from an earlier test
        // survives in this static store.
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        VoucherAuditStore.entries.clear()
        // The cache holds only commission "c1", the id every screen in these tests is opened with.
        CommissionActivity.commissionCache.clear()
        CommissionActivity.commissionCache.add(Commission("c1", "Ko Aung", "", "10", "0"))
        // commit() writes synchronously, so a screen built right after reset() reads "t1" and
        // 2026-12-18, the values the saved vouchers are checked against.
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", "t1").putString("selected_date", "2026-12-18").commit()
    }

    /**
     * setup() runs the activity through create, start and resume. The extra lambda lets a caller
     * add more extras before that.
     */
    private fun keypad(extra: Intent.() -> Unit = {}): Activity =
        Robolectric.buildActivity(KeypadActivity::class.java,
            Intent(ctx, KeypadActivity::class.java).putExtra("EXTRA_COMMISSION_ID", "c1").apply(extra)).setup().get()

    /** Compose lays out new rows when it draws, which Robolectric does not do: lay them out. */
    private fun layout(a: Activity) {
        // Lists a view and all its descendants, depth first.
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        // Only Compose roots (ViewRootForTest) get the extra pass: forceLayout marks them dirty so
        // measure and layout actually run again.
        views(a.window.decorView).filter { it is ViewRootForTest }.forEach { v ->
            v.forceLayout()
            // Exact specs at the current width and height keep the root at its present size while
            // its content is laid out anew.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
            v.layout(v.left, v.top, v.right, v.bottom)
        }
    }

    /**
     * Clicks each label in order, so "1", "2", "3" types the number 123.
     */
    private fun keys(a: Activity, vararg labels: String) = labels.forEach { Screens.click(a, it) }

    /** The save button, then the save dialog's confirm button. */
    private fun save(a: Activity) {
        Screens.click(a, "Save")
        // Once the dialog is open, "Save" appears twice. The index count - 1 picks the last
        // occurrence, which is the dialog's button.
        Screens.click(a, "Save", Screens.texts(a).count { it == "Save" } - 1)
    }

    /**
     * One pair per submission of "c1", for example [("2026-12-18", [("123", 100)])], with the
     * entries of all its blocks joined in order.
     */
    private fun stored() = CommissionStore.getSubmissions("c1").map { s -> s.date to s.blocks.flatMap { b -> b.entries.map { it.number to it.amount } } }

    private fun paste(text: String? = null): PasteActivity {
        // This screen reads the id from "commissionId", not from the EXTRA_COMMISSION_ID key the
        // keypad uses.
        val a = Robolectric.buildActivity(PasteActivity::class.java, Intent(ctx, PasteActivity::class.java).putExtra("commissionId", "c1")).setup().get()
        // With null, the paste area keeps whatever the activity put there.
        if (text != null) a.etPasteArea.setText(text)
        return a
    }

    private fun submit(a: PasteActivity) {
        a.findViewById<Button>(R.id.btnSubmit).performClick()
        // Runs the work posted by the submit click, such as dialogs and toasts, before the test
        // asserts.
        Screens.settle()
    }

    private fun button(which: Int) {
        // The latest dialog may be an AppCompat or a platform AlertDialog, and both expose
        // getButton. Any other dialog type fails the cast.
        val d = Screens.latestDialog()
        (if (d is AlertDialog) d.getButton(which) else (d as android.app.AlertDialog).getButton(which)).performClick()
        Screens.settle()
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun keypadEntrySavesANewVoucher() {
        val a = keypad()
        // "1","2","3" fill the number. The next "1" and "00" make the amount 100, and OK adds the
        // line.
        keys(a, "1", "2", "3", "1", "00", "OK")
        // The new line is Compose content, so texts are read only after it has been laid out.
        layout(a)
        assertTrue(Screens.texts(a).containsAll(listOf("123", "100")))
        assertTrue(Screens.texts(a).any { it.endsWith("= 100") })
        save(a)
        assertEquals(listOf("2026-12-18" to listOf("123" to 100)), stored())
        // timeOfDay comes from current_sales_time_id in the seeded prefs.
        assertEquals("t1", CommissionStore.getSubmissions("c1")[0].timeOfDay)
        assertTrue(a.isFinishing)
    }

    @Test
    fun keypadReverseKeyExpandsTheNumberAndAnEmptyAmountAddsNothing() {
        val a = keypad()
        // A number with no amount shows a line total of 0. The final stored set shows it adds no
        // entry.
        keys(a, "1", "2", "3", "OK")
        assertTrue(Screens.texts(a).any { it.endsWith("= 0") })
        keys(a, "R", "5", "0", "OK")
        // R turns 123 into its six orderings at 50 each: 6 × 50 = 300.
        assertTrue(Screens.texts(a).any { it.endsWith("= 300") })
        save(a)
        assertEquals(setOf("123", "132", "213", "231", "312", "321"), stored().single().second.map { it.first }.toSet())
    }

    @Test
    fun keypadDeleteKeyDropsADigitAndClearKeyEmptiesTheFields() {
        val a = keypad()
        keys(a, "1", "2", delete)
        // After "1","2" and delete, the number field reads "1", so the text "1" appears twice:
        // once on the key and once in the field.
        assertEquals(2, Screens.texts(a).count { it == "1" })
        // The field holds "1", so "2","3" complete 123 and "5","0" go to the amount as 50. Clear
        // empties both fields.
        keys(a, "2", "3", "5", "0", clear)
        val texts = Screens.texts(a)
        assertTrue("123" !in texts && "50" !in texts)
    }

    @Test
    fun keypadSaveWithNoEntriesStoresNothing() {
        val a = keypad()
        save(a)
        // Nothing is stored, yet the screen still closes.
        assertEquals(emptyList<Any>(), stored())
        assertTrue(a.isFinishing)
    }

    @Test
    fun pastedTextGoesAboveTheOldTextAndTheTotalsFollowIt() {
        val a = paste("123 100")
        // The clip's text is expected above the old text, separated by a line of "---".
        pasteClip(a, ClipData.newPlainText("bets", "456 50"))
        // The totals are checked only after 400 ms of main-looper time has been run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals("456 50\n---\n123 100", a.etPasteArea.text.toString())
        // Last counts only the pasted clip (50). Total counts both lines: 100 + 50 = 150.
        assertEquals("Last: 50", a.tvLastTotal.text.toString())
        assertEquals("Total: 150", a.tvGrandTotal.text.toString())
    }

    private fun pasteClip(a: PasteActivity, clip: ClipData) {
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
        a.findViewById<Button>(R.id.btnPaste).performClick()
    }

    @Test
    fun pastingALinkClipKeepsTheText() {
        val a = paste("123 100")
        // A URI-only clip is expected to leave the text unchanged.
        pasteClip(a, ClipData.newRawUri("link", Uri.parse("https://example.com/bets")))
        assertEquals("123 100", a.etPasteArea.text.toString())
    }

    @Test
    fun copyGuideButtonOpensTheGuide() {
        val a = paste()
        a.findViewById<Button>(R.id.btnCopyGuide).performClick()
        assertEquals(CopyGuideActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun pasteSubmitStoresOneBlockPerLine() {
        val a = paste("123 100\n456 200")
        submit(a)
        assertEquals(listOf("2026-12-18" to listOf("123" to 100, "456" to 200)), stored())
        // Each line becomes its own block, and its rawText is that line.
        assertEquals(listOf("123 100", "456 200"), CommissionStore.getSubmissions("c1")[0].blocks.map { it.rawText })
        assertTrue(a.isFinishing)
    }

    @Test
    fun pasteSubmitOfNoBetsStoresNothing() {
        val a = paste("hello")
        submit(a)
        // "hello" holds no bet, so the screen shows this toast and saves nothing.
        assertEquals("No valid entries to submit.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), stored())
    }

    @Test
    fun closedNumberIsCopiedAndTheRestIsStored() {
        // Marks "123" as a closed number before the paste.
        BlockedNumbersHelper.saveBlockedNumbers(ctx, linkedMapOf("123" to 0))
        val a = paste("123 100\n456 50")
        submit(a)
        // Confirming copies the closed line "123 = 100" to the clipboard and stores only "456 50".
        button(DialogInterface.BUTTON_POSITIVE)
        assertTrue(Screens.clipboardText()!!.contains("123 = 100"))
        assertEquals(listOf("2026-12-18" to listOf("456" to 50)), stored())
    }

    @Test
    fun topClosedDigitSkippedLeavesNothingToStore() {
        // Saves an entry for the digit "4". The pasted "456" then triggers the top-closed dialog.
        NumberPrefs.saveNumbers(ctx, mapOf("4" to "x"))
        val a = paste("456 50")
        submit(a)
        // Skipping the only line leaves nothing, so the screen shows this toast instead of saving.
        button(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("No entries left to submit after filtering.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), stored())
    }

    @Test
    fun brakeLimitCapsTheBetAfterConfirm() {
        CommissionRepository.saveNumberBreaks(ctx, "t1", linkedMapOf("123" to 80))
        // Limit 80 for "123" in sales time t1, with 30 already sold on the same day.
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("123 30", 30, listOf(SubmissionEntry("123", 30, false)))), "2026-12-18", "t1")
        val a = paste("123 100")
        submit(a)
        button(DialogInterface.BUTTON_POSITIVE)
        // The new bet of 100 is capped at 80 - 30 = 50, and both vouchers are kept in order.
        assertEquals(listOf("123" to 30, "123" to 50), stored().flatMap { it.second })
    }

    @Test
    fun keypadBrakeCheckCapsTheBetCountingTheSalesTimeAcrossDays() {
        CommissionRepository.saveNumberBreaks(ctx, "t1", linkedMapOf("123" to 80))
        // The earlier 50 is on 2026-12-17, the day before the prefs date, but in the same sales
        // time t1.
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("123 50", 50, listOf(SubmissionEntry("123", 50, false)))), "2026-12-17", "t1")
        val a = keypad()
        keys(a, "1", "2", "3", "1", "00", "OK")
        // Clicks the last "Add" on screen, the confirm dialog's button.
        Screens.click(a, "Add", Screens.texts(a).count { it == "Add" } - 1)
        // The cap counts sales across days: 80 - 50 = 30.
        assertTrue(Screens.texts(a).any { it.endsWith("= 30") })
        save(a)
        assertEquals("2026-12-18" to listOf("123" to 30), stored().last())
    }

    @Test
    fun addIconOpensTheKeypadThatAddsToThisVoucher() {
        // Voucher at index 0 of "c1", the index passed to the detail screen below.
        CommissionStore.addSubmission("c1", arrayListOf(SubmissionBlock("123 100", 100, listOf(SubmissionEntry("123", 100, false)))), "2026-12-18", "t1")
        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java,
            Intent(ctx, VoucherDetailActivity::class.java).putExtra("commissionId", "c1").putExtra("submissionIndex", 0)).setup().get()
        detail.findViewById<View>(R.id.ivAddEntry).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(KeypadActivity::class.java.name, started.component!!.className)
        // The keypad is built from the exact intent the detail screen sent, so it receives
        // whatever extras that screen set.
        val a = Robolectric.buildActivity(KeypadActivity::class.java, started).setup().get()
        keys(a, "4", "5", "6", "5", "0", "OK")
        save(a)
        val voucher = CommissionStore.getSubmissions("c1").single()
        assertEquals(listOf("123" to 100, "456" to 50), voucher.blocks.flatMap { b -> b.entries.map { it.number to it.amount } })
        // The entry is appended to the same voucher: 100 + 50 = 150. A single "add" audit record
        // is written.
        assertEquals(150, voucher.total)
        assertEquals(listOf("add"), VoucherAuditStore.entries.map { it.type })
    }
}
