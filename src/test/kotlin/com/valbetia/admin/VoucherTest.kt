/*
 * Robolectric tests for the per-agent and all-agent voucher lists, the voucher detail screen
 * (edit, delete, copy, save as photo, print), the audit log and the broker voucher detail. seed()
 * resets each static store, saves the sales times "Morning" and "Evening" with Evening current,
 * and saves agents Aung (c1, 5%) and Bo (c2, 10%). It then sells three vouchers dated today: c1
 * Morning for 50, c1 Evening for 400 + 1000 = 1400, and c2 Evening for 300. Many expected numbers
 * below follow from these totals. Helpers force RecyclerView layout so rows can be read, and
 * positive() presses the confirm button of either AlertDialog class.
 */
package com.valbetia.admin

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import unnamed.BreakStore
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.PrinterHelper
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry
import unnamed.VoucherAuditStore
import java.time.LocalDate

/** J29-J38: voucher lists, voucher detail (edit, delete, copy, photo, print), audit log, broker voucher detail. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {

    private val ctx: Context get() = Screens.context
    /**
     * ISO date string, the same value seed() stores, so the screens label these vouchers as
     * today's.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun seed() {
        // Every static store has both its loaded flag and its collections reset, so nothing
        // carries over between tests.
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        VoucherAuditStore.loaded = false
        VoucherAuditStore.entries.clear()
        BreakStore.loaded = false
        BreakStore.records.clear()
        BreakStore.brokerNames.clear()
        CommissionActivity.commissionCache.clear()
        // Both sales times share the same remaining settings, so the tests differ only by id and
        // name.
        SalesTimes.saveSalesTimes(ctx, listOf(
            SalesTime("t-morning", "Morning", 10.0, 80, 10, 0),
            SalesTime("t-evening", "Evening", 10.0, 80, 10, 0)
        ))
        // Screens filtered by the current sales time show only the Evening vouchers.
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", "t-evening").commit()
        CommissionRepository.saveCommissionCards(listOf(
            Commission("c1", "Aung", "", "5", ""),
            Commission("c2", "Bo", "", "10", "")
        ))
        // Fills the cache from the repository just written, so screens can look up Aung and Bo by
        // id.
        CommissionActivity.commissionCache.addAll(CommissionRepository.loadCommissions())
        sell("c1", "t-morning", "b0" to listOf("111" to 50))
        // "12/200" carries two entries of 200, so its block total is 400. The voucher totals 1400.
        sell("c1", "t-evening", "12/200" to listOf("012" to 200, "021" to 200), "555/1000" to listOf("555" to 1000))
        sell("c2", "t-evening", "777/300" to listOf("777" to 300))
    }

    private fun sell(cid: String, timeId: String, vararg blocks: Pair<String, List<Pair<String, Int>>>) {
        // Each block's total is the sum of its amounts, and all the blocks go into one submission
        // for today.
        val list = blocks.map { (raw, e) -> SubmissionBlock(raw, e.sumOf { it.second }, e.map { SubmissionEntry(it.first, it.second, false) }) }
        CommissionStore.addSubmission(cid, ArrayList(list), today, timeId)
    }

    private fun rows(rv: RecyclerView): List<View> {
        // RecyclerView binds rows only while laying out, and only for rows that fit. The fixed
        // 1080 × 5000 px size holds all the rows of these short lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Button and EditText extend TextView, so their texts are collected too.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * The default is evaluated at each call, so positive() presses the newest dialog. Passing a
     * dialog targets that dialog even when another is open above it.
     */
    private fun positive(d: Any? = Screens.latestDialog()) {
        when (d) {
            is AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> throw AssertionError("no alert dialog: $d")
        }
        Screens.settle()
    }

    private fun voucherList(cid: String = "c1") = Robolectric.buildActivity(VoucherListActivity::class.java,
        Intent(ctx, VoucherListActivity::class.java).putExtra("commissionId", cid)).setup().get()

    /** The agent's evening voucher (index 1 in the unfiltered list), opened from its voucher list. */
    private fun detail(): VoucherDetailActivity {
        val list = voucherList()
        // Only the Evening voucher is listed, so row 0 is submission index 1 (Morning is index 0).
        rows(list.findViewById(R.id.rvVouchers))[0].performClick()
        val intent = shadowOf(list).nextStartedActivity
        // The detail screen is built from the intent the row click sent, so it gets the list's
        // extras.
        return Robolectric.buildActivity(VoucherDetailActivity::class.java, intent).setup().get()
    }

    private fun detailRows(a: VoucherDetailActivity) = rows(a.findViewById(R.id.rvDetail))

    @Test
    fun agentVoucherListShowsCurrentSalesTimeAndDeletesThroughItsMenu() {
        val list = voucherList()
        val shown = rows(list.findViewById(R.id.rvVouchers))
        // The Morning voucher of "c1" is hidden because Evening is the current sales time.
        assertEquals(1, shown.size)
        assertTrue(text(shown[0], R.id.tvName).startsWith("အမည် : Aung"))
        assertTrue(text(shown[0], R.id.tvDate).endsWith("( ဒီနေ့ - Evening )"))
        shown[0].performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Menu item 0 deletes the voucher. Only the Morning one remains, and the list is left
        // empty.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        assertEquals(listOf("t-morning"), CommissionStore.getSubmissions("c1").map { it.timeOfDay })
        assertEquals(0, rows(list.findViewById(R.id.rvVouchers)).size)
    }

    @Test
    fun voucherDetailShowsHeaderBlocksAndTotal() {
        val a = detail()
        assertEquals(1, a.submissionIndex)
        assertTrue(a.findViewById<TextView>(R.id.tvHeaderName).text.startsWith("အမည် : Aung"))
        assertTrue(a.findViewById<TextView>(R.id.tvHeaderDate).text.endsWith("( ဒီနေ့ - Evening )"))
        // 200 + 200 + 1000.
        assertEquals("1400", a.findViewById<TextView>(R.id.tvTotal).text.toString())
        // Each row shows a block's raw text and its total, for example "12/200" with 400.
        assertEquals(listOf("12/200" to "400", "555/1000" to "1000"), detailRows(a).map { text(it, R.id.tvNum) to text(it, R.id.tvAmount) })
    }

    @Test
    fun editingABlockSavesEditsRemovalsAndAudit() {
        val a = detail()
        detailRows(a)[0].performClick()
        val editor = Screens.latestDialog() as AlertDialog
        // The custom view's first child wraps the LinearLayout of rows. In that layout, child 1 is
        // the row for "012", child 2 the row for "021", and the last child is the total line.
        val content = (editor.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout
        val first = content.getChildAt(1) as LinearLayout
        first.performClick()
        val entryDialog = Screens.latestDialog() as AlertDialog
        val fields = ((entryDialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0)) as ViewGroup)
        (fields.getChildAt(1) as EditText).setText("300")
        positive(entryDialog)
        (content.getChildAt(2) as LinearLayout).getChildAt(2).performClick()
        assertEquals("Total    300", (content.getChildAt(content.childCount - 1) as TextView).text.toString())
        // The editor is named explicitly because it was opened before the entry dialog.
        positive(editor)
        val block = CommissionStore.getSubmissions("c1")[1].blocks[0]
        // The edited entry now has its third field set to true.
        assertEquals(listOf(SubmissionEntry("012", 300, true)), block.entries)
        // 300 + 1000.
        assertEquals(1300, CommissionStore.getSubmissions("c1")[1].total)
        assertEquals("1300", a.findViewById<TextView>(R.id.tvTotal).text.toString())
        // One record for the changed amount, then one for the removed entry.
        assertEquals(listOf("edit", "delete"), VoucherAuditStore.entries.map { it.type })
        assertEquals("012 = 300", VoucherAuditStore.entries[0].newValue)
    }

    @Test
    fun longPressDeletesABlockAndTheLastBlockTheVoucher() {
        val a = detail()
        // Row 1 is the "555/1000" block.
        detailRows(a)[1].performLongClick()
        positive()
        assertEquals(listOf("12/200"), CommissionStore.getSubmissions("c1")[1].blocks.map { it.rawText })
        assertEquals(listOf("delete"), VoucherAuditStore.entries.map { it.type })
        // The deletion record carries the voucher's sales time.
        assertEquals("t-evening", VoucherAuditStore.entries[0].salesTimeId)
        detailRows(a)[0].performLongClick()
        positive()
        // Deleting the last block removes the whole voucher. Only Morning is left, and the screen
        // closes.
        assertEquals(1, CommissionStore.getSubmissions("c1").size)
        assertTrue(a.isFinishing)
    }

    @Test
    fun copyPutsTheVoucherWithItsCommissionOnTheClipboard() {
        val a = detail()
        a.findViewById<View>(R.id.ivCopyVoucher).performClick()
        val clip = Screens.clipboardText()!!
        // Amounts are grouped by thousands, as in "1,000".
        assertTrue(clip, clip.contains("  021 = 200 Ks\n  555 = 1,000 Ks\n"))
        assertTrue(clip, clip.contains("Commission   :  5%"))
        // The commission is 5% of 1400 = 70.
        assertTrue(clip, clip.endsWith(":  70 Ks"))
    }

    @Test
    fun copyAfterABlockIsDeletedTakesTheVouchersNewTotal() {
        val a = detail()
        detailRows(a)[1].performLongClick()
        positive()
        a.findViewById<View>(R.id.ivCopyVoucher).performClick()
        val clip = Screens.clipboardText()!!
        // With "555/1000" gone, the total is 400 and the commission is 5% of 400 = 20.
        assertTrue(clip, clip.contains("စုစုပေါင်း   :  400 Ks\n"))
        assertTrue(clip, clip.endsWith(":  20 Ks"))
    }

    @Test
    fun voucherListWithoutAnAgentCloses() {
        // finish() in onCreate: the platform goes straight to onDestroy (Robolectric's controller would still resume)
        assertTrue(Robolectric.buildActivity(VoucherListActivity::class.java).create().get().isFinishing)
    }

    @Test
    fun longPressOnCopySavesTheVoucherAsAJpeg() {
        val a = detail()
        val jpeg = java.io.ByteArrayOutputStream()
        // Bytes written to the image URI with id 1 go into jpeg.
        shadowOf(a.contentResolver).registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg)
        a.findViewById<View>(R.id.ivCopyVoucher).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("Save Photo", "Print"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        assertEquals("ရုပ်ပုံသိမ်းပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(a.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("Pictures/Vouchers", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The file name is "voucher_" followed by digits and ".jpg".
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("voucher_\\d+\\.jpg")))
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the written bytes are a JPEG.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.toByteArray().take(2))
    }

    private fun printerDialog(a: VoucherDetailActivity): AlertDialog {
        // The print button needs both permissions before it opens the printer dialog.
        shadowOf(a.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        a.findViewById<View>(R.id.ivPrint).performClick()
        return Screens.latestDialog() as AlertDialog
    }

    private fun adapter(): BluetoothAdapter = (ctx.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Test
    fun printWritesTheReceiptToTheBondedPrinter() {
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(adapter()).setEnabled(true)
        shadowOf(adapter()).setBondedDevices(setOf(device))
        val a = detail()
        val dialog = printerDialog(a)
        shadowOf(a.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Captures what is written to the device's RFCOMM socket on PrinterHelper.SPP_UUID.
        val sink = shadowOf(device.createRfcommSocketToServiceRecord(PrinterHelper.SPP_UUID)).outputStreamSink
        positive(dialog)
        var waited = 0
        // Polls in real time, up to 100 rounds of 20 ms, settling the looper each round, because
        // the success toast appears only after the write completes.
        while (ShadowToast.getTextOfLatestToast() == null && waited++ < 100) { Thread.sleep(20); Screens.settle() }
        assertEquals("✅ Print အောင်မြင်ပါသည်", ShadowToast.getTextOfLatestToast())
        val bytes = ByteArray(sink.available()).also { sink.read(it) }
        val text = String(bytes)
        // 0x1B 0x40 is the ESC/POS initialize command.
        assertTrue(bytes.take(2) == listOf<Byte>(0x1B, 0x40))
        assertTrue(text, text.contains("012=200\n021=200\n555=1,000\n"))
        assertTrue(text, text.contains(" 1,400 Ks\n"))
        // The receipt ends with the four bytes of PrinterHelper.CUT_PAPER_COMMAND.
        assertTrue(bytes.takeLast(4) == PrinterHelper.CUT_PAPER_COMMAND.toList())
    }

    @Test
    fun printWithoutABondedPrinterSaysSoAndPreviews() {
        shadowOf(adapter()).setEnabled(true)
        val a = detail()
        val dialog = printerDialog(a)
        // With the adapter on but no bonded device, the dialog shows a warning.
        assertTrue(allTexts(dialog.window!!.decorView).contains("⚠ Printer ချိတ်ဆက်မှုမတွေ့ပါ"))
        positive(dialog)
        val preview = Screens.latestDialog() as AlertDialog
        // Confirming anyway opens a preview holding the receipt text.
        assertTrue(allTexts(preview.window!!.decorView).any { it.contains("555=1,000") })
    }

    private fun allVouchers() = Robolectric.buildActivity(AllVouchersActivity::class.java).setup().get()

    @Test
    fun allVouchersListsEveryAgentFiltersByNameAndDeletes() {
        val a = allVouchers()
        val rv = a.findViewById<RecyclerView>(R.id.rvAllVouchers)
        // Every agent and both sales times are listed, unlike the per-agent list.
        assertEquals(3, rows(rv).size)
        a.findViewById<EditText>(R.id.etNameFilter).setText("bo")
        // The lower-case filter "bo" still matches "Bo". The row text is cut at three spaces to
        // keep only the name part.
        assertEquals(listOf("အမည် : Bo"), rows(rv).map { text(it, R.id.tvName).substringBefore("   ") })
        rows(rv)[0].performLongClick()
        positive()
        assertTrue(CommissionStore.getSubmissions("c2").isEmpty())
        // The filter "bo" still applies, and Bo's only voucher is gone.
        assertEquals(0, rows(rv).size)
        a.findViewById<EditText>(R.id.etNameFilter).setText("nobody")
        assertEquals(0, rows(rv).size)
        a.findViewById<EditText>(R.id.etNameFilter).setText("")
        rows(rv)[0].performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(VoucherDetailActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun allVouchersDateFilterPicksADayAndClears() {
        val a = allVouchers()
        val rv = a.findViewById<RecyclerView>(R.id.rvAllVouchers)
        val btn = a.findViewById<android.widget.Button>(R.id.btnDateFilter)
        val day = LocalDate.now().minusDays(1)
        btn.performClick()
        val picker = Screens.latestDialog() as android.app.DatePickerDialog
        // DatePickerDialog months are 0-based, hence the minus 1.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertEquals(day.format(unnamed.DateUtils.displayFormatter), btn.text.toString())
        // All seeded vouchers are dated today, so yesterday shows none.
        assertEquals(0, rows(rv).size)
        btn.performClick()
        (Screens.latestDialog() as android.app.DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Screens.settle()
        assertEquals("နေ့စွဲ", btn.text.toString())
        assertEquals(3, rows(rv).size)
    }

    @Test
    fun auditLogOpensFromSettingsShowsTheSalesTimeAndClears() {
        // The first argument is the submission index the audit row opens, as the intent check
        // below shows (1).
        VoucherAuditStore.recordDeletion(1, 1000, "c1", "Aung", "555", "t-evening")
        VoucherAuditStore.recordDeletion(0, 50, "c1", "Aung", "111", "t-morning")
        val settings = Robolectric.buildActivity(SellerSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btnVoucherAudit).performClick()
        val audit = Robolectric.buildActivity(VoucherAuditActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        Screens.settle()
        val shown = rows(audit.findViewById(R.id.rvAuditEntries))
        // Only the Evening record is listed, since Evening is the current sales time.
        assertEquals(1, shown.size)
        assertEquals("ဖျက်လိုက်: 555 = 1,000", text(shown[0], R.id.tvAuditOldValue))
        assertEquals("ကော်မရှင် : Aung", text(shown[0], R.id.tvAuditCommission))
        shown[0].performClick()
        val open = shadowOf(audit).nextStartedActivity
        assertEquals(listOf("c1", 1), listOf(open.getStringExtra("commissionId"), open.getIntExtra("submissionIndex", -1)))
        audit.findViewById<View>(R.id.btnDeleteAudit).performClick()
        positive()
        // Clearing removes only the listed Evening record. With nothing left for Evening, the
        // empty view shows.
        assertEquals(listOf("t-morning"), VoucherAuditStore.entries.map { it.salesTimeId })
        assertEquals(View.VISIBLE, audit.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun brokerVoucherDetailCopiesEditsAndDeletes() {
        // Items 123 = 500 and 456 = 700, total 1200.
        BreakStore.addRecord("Ko Ko", today, "t-evening", listOf("123" to 500, "456" to 700))
        val r = BreakStore.getBreaksForBroker("Ko Ko")[0]
        // The record is identified by broker, date, time of day and timestamp. recordDisplayIndex
        // 2 appears as the "2 - Evening" heading of the copied text.
        val a = Robolectric.buildActivity(BrokerVoucherDetailActivity::class.java, Intent(ctx, BrokerVoucherDetailActivity::class.java)
            .putExtra("brokerName", "Ko Ko").putExtra("recordDate", r.date).putExtra("recordTimeOfDay", r.timeOfDay)
            .putExtra("recordTimestamp", r.timestamp).putExtra("recordDisplayIndex", 2)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvDetail)
        // Rows come in reverse of the order given.
        assertEquals(listOf("456", "123"), rows(rv).map { text(it, R.id.tvNumber) })
        a.findViewById<View>(R.id.ivCopyVoucher).performClick()
        assertEquals("2 - Evening\n\n456=700\n123=500\n\nစုစုပေါင်း 1,200\n", Screens.clipboardText())
        rows(rv)[1].findViewById<View>(R.id.btnEdit).performClick()
        val edit = Screens.latestDialog() as AlertDialog
        val fields = edit.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup
        (fields.getChildAt(3) as EditText).setText("800")
        positive(edit)
        // 700 + 800.
        assertEquals(1500, BreakStore.getBreaksForBroker("Ko Ko")[0].total)
        assertEquals("1500", a.findViewById<TextView>(R.id.tvTotal).text.toString())
        rows(rv)[0].findViewById<View>(R.id.btnDelete).performClick()
        positive()
        assertEquals(listOf("123" to 800), BreakStore.getBreaksForBroker("Ko Ko")[0].items.map { it.number to it.amount })
        rows(rv)[0].findViewById<View>(R.id.btnDelete).performClick()
        // Deleting the last item removes the whole record and closes the screen.
        positive()
        assertTrue(BreakStore.getBreaksForBroker("Ko Ko").isEmpty())
        assertTrue(a.isFinishing)
        assertFalse(BreakStore.records.any { it.brokerName == "Ko Ko" })
    }
}
