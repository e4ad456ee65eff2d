/*
 * Shows one stored voucher, picked by a commission id and a submission position passed in the
 * intent, and lets the user copy it to the clipboard or print it over Bluetooth. onCreate reads
 * the submission from CommissionStore and the commission's name and rate from
 * CommissionActivity.commissionCache, then fills the header, the total and detailBlocks. Every
 * later resume after the first calls reloadVoucher, which re-reads the same position and refills
 * detailBlocks and the total. Printing runs requestBluetoothPermissions, then
 * onRequestPermissionsResult if the system asks the user, then showPrinterDialog, which builds the
 * receipt text from detailBlocks and hands it to ReceiptFormatter and PrinterHelper.
 */
package com.valbetia.admin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.CommissionStore
import unnamed.DateUtils
import unnamed.MultiActionLongClickListener
import unnamed.PrintEntry
import unnamed.PrinterHelper
import unnamed.ReceiptFormatter
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.VoucherDetailClickListener
import unnamed.VoucherListAdapter

class VoucherDetailActivity : AppCompatActivity() {

    /**
     * Stays empty when the intent lacks the extra, and reloadVoucher then returns without doing
     * anything.
     */
    var commissionId      = ""
    /**
     * Position in CommissionStore.getSubmissions(commissionId). Every later re-read uses this
     * position, so the voucher is found by its place in the list and not by an id.
     */
    var submissionIndex   = -1
    var commissionName    = ""
    var timeOfDay         = ""
    private var detailAdapter: VoucherListAdapter? = null
    /**
     * Refilled in place by onCreate and reloadVoucher. The copy action and the print dialog read
     * it at the moment they run, so they see the latest reload.
     */
    val detailBlocks = ArrayList<SubmissionBlock>()
    /**
     * Starts true because onResume runs right after onCreate, which has just loaded the same data.
     * The first resume only clears the flag, and every resume after that reloads.
     */
    private var skipNextResume = true

    private val bluetoothPermissionRequestCode = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_detail)

        // ===== Intent ကနေ commissionId + index ယူ =====
        commissionId    = intent.getStringExtra("commissionId") ?: return
        submissionIndex = intent.getIntExtra("submissionIndex", -1)
        // commissionId is already set at this point. On a later resume, reloadVoucher looks up
        // getOrNull(-1), gets null, shows its toast and finishes.
        if (submissionIndex < 0) return

        // An index past the end of the list also gives null, and onCreate stops here.
        val submission = CommissionStore.getSubmissions(commissionId)
            .getOrNull(submissionIndex) ?: return

        commissionName = CommissionActivity.commissionCache
            .firstOrNull { it.commissionId == commissionId }?.name ?: "-"
        timeOfDay = submission.timeOfDay

        // A missing commission or a rate that is not a whole number gives 0, so the commission
        // shown is 0.
        val commissionRate = CommissionActivity.commissionCache
            .firstOrNull { it.commissionId == commissionId }?.commissionRate?.toLongOrNull() ?: 0L

        val total = submission.total
        // Integer division truncates. For example, a total of 12,345 at rate 10 gives 123,450 /
        // 100 = 1,234.
        val commissionAmount = total * commissionRate / 100

        // ===== Time Label =====
        val timeStr = if (submission.timestamp.isNotBlank()) {
            try {
                val inputFormat  = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val outputFormat = SimpleDateFormat("h:mm:ss a", Locale.US)
                outputFormat.format(inputFormat.parse(submission.timestamp)!!)
            } catch (e: Exception) { "" }
        } else ""
        // Matches the submission's timeOfDay against each sales time's timeId. If none match, the
        // label is empty.
        val timeLabel = SalesTimes.getAll(this).find { it.timeId == submission.timeOfDay }?.timeName ?: ""

        // ===== Date Label =====
        val todayStr   = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
        // Plain string comparison, so the "today" prefix appears only when submission.date is
        // stored in the same yyyy-MM-dd shape that ISO_LOCAL_DATE produces.
        val isToday    = (submission.date == todayStr)
        val dateLabel  = if (isToday) "ဒီနေ့ - " else ""
        // If the date does not parse, the raw stored string is shown unchanged.
        val formattedDate = try {
            LocalDate.parse(submission.date).format(DateUtils.displayDateFormatter)
        } catch (e: Exception) { submission.date }

        // ===== Header Text =====
        findViewById<TextView>(R.id.tvHeaderName).text =
            buildString {
                append("အမည် : ${commissionName}")
                if (timeStr.isNotEmpty()) { append("   "); append(timeStr) }
            }
        findViewById<TextView>(R.id.tvHeaderDate).text =
            "$formattedDate ( $dateLabel$timeLabel )"

        findViewById<ImageView>(R.id.ivAddEntry).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivAddEntry).setOnClickListener(VoucherDetailClickListener(this, 0))

        // ===== Copy Voucher =====
        findViewById<ImageView>(R.id.ivCopyVoucher).apply {
            setOnClickListener {
                // the voucher as it now stands: reloadVoucher may have changed its blocks
                val total = detailBlocks.sumOf { it.total }
                // Same formula as in onCreate, applied to the total summed from the current
                // blocks, so the copied figures match what the list shows after a reload.
                val commissionAmount = total * commissionRate / 100
                val sb = StringBuilder()
                sb.append("ကုမ္ပဏီ : 3D PRO MAX\n")
                sb.append("အမည်     : $commissionName\n")
                if (timeStr.isNotEmpty())
                    sb.append("Time    : $timeStr\n")
                sb.append("Date      : $dateLabel$formattedDate ( $timeLabel )\n")
                sb.append("------------------------------------\n")
                // Entries are flattened in block order, and each becomes one line such as "  123 =
                // 1,500 Ks".
                detailBlocks.flatMap { it.entries }.forEach {
                    val formatted = "%,d".format(it.amount)
                    sb.append("  ${it.number} = $formatted Ks\n")
                }
                sb.append("------------------------------------\n")
                sb.append("စုစုပေါင်း   :  ${"%,d".format(total)} Ks\n")
                sb.append("Commission   :  ${commissionRate}%\n")
                sb.append("ရရှိမည့်ပမာဏ  :  ${"%,d".format(commissionAmount)} Ks")
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("voucher", sb.toString()))
                android.widget.Toast.makeText(
                    this@VoucherDetailActivity,
                    "Copy ပြီးပြီ ✓",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            setOnLongClickListener {
                val popup = android.widget.PopupMenu(this@VoucherDetailActivity, this)
                popup.menu.add("📤 Drive Upload")
                popup.menu.add("💾 Download (File)")
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.title) {
                        "📤 Drive Upload" -> {
                            android.widget.Toast.makeText(this@VoucherDetailActivity, "Drive Upload (ပြင်ဆင်ဆဲ)", android.widget.Toast.LENGTH_SHORT).show()
                        }
                        "💾 Download (File)" -> {
                            android.widget.Toast.makeText(this@VoucherDetailActivity, "Download (ပြင်ဆင်ဆဲ)", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                    true
                }
                popup.show()
                true
            }
            setOnLongClickListener(MultiActionLongClickListener(1, this@VoucherDetailActivity, this))
        }

        // ===== Print =====
        findViewById<ImageView>(R.id.ivPrint).setOnClickListener {
            // The dialog opens either here, when permission is already held, or later from
            // onRequestPermissionsResult.
            requestBluetoothPermissions()
        }

        // ===== Detail RecyclerView =====
        val rv = findViewById<RecyclerView>(R.id.rvDetail)
        rv.layoutManager = LinearLayoutManager(this)
        // Cleared first so the list holds exactly this submission's blocks.
        detailBlocks.clear()
        detailBlocks.addAll(submission.blocks)
        detailAdapter = VoucherListAdapter(this, 2)
        rv.adapter = detailAdapter

        // ===== Total =====
        val tvTotal = findViewById<TextView>(R.id.tvTotal)
        // This is the submission's stored total, shown without grouping separators. reloadVoucher
        // later overwrites it the same way.
        tvTotal.text = total.toString()
    }

    // ===========================================================
    // Printer Dialog
    // ===========================================================
    private fun showPrinterDialog() {
        val allPrinters     = PrinterHelper.getBondedPrinters(this)
        // If no bonded device is recognised as a printer, every bonded device is offered instead.
        val printers       = if (allPrinters.isNotEmpty()) allPrinters
        else PrinterHelper.getAllBondedDevices(this)
        // Sizes below are in dp and converted to pixels with truncation. For example, 24 dp at
        // density 2.75 gives 66 px.
        val density = resources.displayMetrics.density

        // ===== Build Dialog View =====
        val dialogView = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(
                (24*density).toInt(), (16*density).toInt(),
                (24*density).toInt(), (8*density).toInt()
            )
        }

        // ===== Printer Status =====
        val tvStatus = TextView(this).apply {
            textSize = 14f
            setPadding(0, 0, 0, (12*density).toInt())
        }
        val btAdapter = PrinterHelper.getBluetoothAdapter(this)
        // Bluetooth being off or absent is checked first, so that warning wins even when bonded
        // printers exist.
        when {
            btAdapter == null || !btAdapter.isEnabled -> {
                tvStatus.text = "⚠ Bluetooth ပိတ်ထားပါသည်"
                tvStatus.setTextColor(android.graphics.Color.parseColor("#D32F2F"))
            }
            printers.isEmpty() -> {
                tvStatus.text = "⚠ Printer ချိတ်ဆက်မှုမတွေ့ပါ"
                tvStatus.setTextColor(android.graphics.Color.parseColor("#D32F2F"))
            }
            else -> {
                tvStatus.text = "✓ Printer တွေ့ပါသည်"
                tvStatus.setTextColor(android.graphics.Color.parseColor("#2E7D32"))
            }
        }
        dialogView.addView(tvStatus)

        // ===== Printer Select =====
        val tvPrinterLabel = TextView(this).apply {
            text = "Printer ရွေးပါ"
            textSize = 13f
            setTextColor(android.graphics.Color.parseColor("#666666"))
        }
        dialogView.addView(tvPrinterLabel)

        val spinnerPrinter = android.widget.Spinner(this).apply {
            setPadding(0, (4*density).toInt(), 0, (12*density).toInt())
        }
        // The placeholder keeps the spinner from being empty. Real names are mapped in the same
        // order as printers, so a spinner position is also a printers index.
        val printerNames = if (printers.isNotEmpty())
            printers.map { "${it.name} (${it.address})" }.toMutableList()
        else mutableListOf("Printer မတွေ့ပါ")
        spinnerPrinter.adapter = android.widget.ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, printerNames
        )
        dialogView.addView(spinnerPrinter)

        // ===== Paper Size =====
        val tvPaperLabel = TextView(this).apply {
            text = "Paper Size"
            textSize = 13f
            setTextColor(android.graphics.Color.parseColor("#666666"))
        }
        dialogView.addView(tvPaperLabel)

        // Paper Size Spinner
        val spinnerPaper = android.widget.Spinner(this).apply {
            setPadding(0, (4*density).toInt(), 0, (12*density).toInt())
        }
        spinnerPaper.adapter = android.widget.ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, listOf("58mm", "80mm")
        )
        dialogView.addView(spinnerPaper)

        // ===== Page Layout =====
        val tvMode = TextView(this).apply {
            text = "Page Layout"
            textSize = 13f
            setTextColor(android.graphics.Color.parseColor("#666666"))
        }
        dialogView.addView(tvMode)

        val spinnerPage = android.widget.Spinner(this).apply {
            setPadding(0, (4*density).toInt(), 0, (12*density).toInt())
        }
        spinnerPage.adapter = android.widget.ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item,
            listOf("Page 1 (ကော်လံ ၁ ခု)", "Page 2 (ကော်လံ ၂ ခု)")
        )
        dialogView.addView(spinnerPage)

        // ===== Live Preview =====
        val tvPreview = TextView(this).apply {
            textSize = 11f
            typeface = android.graphics.Typeface.MONOSPACE
            setBackgroundColor(android.graphics.Color.parseColor("#F5F5F5"))
            setPadding(
                (8*density).toInt(), (8*density).toInt(),
                (8*density).toInt(), (8*density).toInt()
            )
            // The preview is capped at 12 lines, so long vouchers show only their first lines
            // here.
            maxLines = 12
        }
        val divider = android.view.View(this).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                (1*density).toInt()
            ).apply {
                topMargin    = (8*density).toInt()
                bottomMargin = (4*density).toInt()
            }
            setBackgroundColor(android.graphics.Color.parseColor("#E0E0E0"))
        }
        dialogView.addView(divider)
        val tvPreviewLabel = TextView(this).apply {
            text = "Preview"
            textSize = 12f
            setTextColor(android.graphics.Color.parseColor("#999999"))
            setPadding(0, 0, 0, (4*density).toInt())
        }
        dialogView.addView(tvPreviewLabel)
        dialogView.addView(tvPreview)

        // ===== All Entries =====
        val allEntries = detailBlocks.flatMap { it.entries }.map {
            PrintEntry(it.number, it.amount)
        }
        // The sum of entry amounts. It is used for both the preview total and the printed total.
        val totalAmount = allEntries.sumOf { it.amount }

        // Update preview function
        fun updatePreview() {
            val pageMode   = if (spinnerPage.selectedItemPosition == 1) 2 else 1
            val paperMm    = if (spinnerPaper.selectedItemPosition == 0) 58 else 80
            // Line width in characters: 32 for 58 mm paper, 48 for 80 mm.
            val printerChars = if (paperMm == 58) 32 else 48
            val halfWidth  = printerChars / 2

            val previewText = buildString {
                appendLine("      3D PRO MAX")
                // The store is re-read for the date on each preview. If the submission no longer
                // exists at this position, the date line is left out.
                val refreshedSubmission = CommissionStore.getSubmissions(commissionId)
                    .getOrNull(submissionIndex)
                if (refreshedSubmission != null) {
                    val datePart = PrinterHelper.formatReceiptDate(
                        refreshedSubmission.timestamp,
                        refreshedSubmission.date
                    )
                    appendLine("   ${datePart}")
                }
                appendLine("")
                if (pageMode == 2) {
                    // ===== Page 2: 2 column =====
                    val colWidth = halfWidth
                    // The list is split column-first. With 5 entries, rows = 3, so the rows pair
                    // entries 0 and 3, 1 and 4, and 2 with nothing.
                    val rows = (allEntries.size + 1) / 2
                    for (i in 0 until rows) {
                        val left  = allEntries[i]
                        val right = if (i + rows < allEntries.size) allEntries[i + rows] else null
                        val leftStr = formatLabelAmount(left.amount, left.number)
                        // The left text is padded to half the line width. A longer one is not cut,
                        // so the right entry follows it directly.
                        val leftPadded = if (leftStr.length < colWidth)
                            leftStr + " ".repeat(colWidth - leftStr.length)
                        else leftStr
                        val rightStr = if (right != null)
                            formatLabelAmount(right.amount, right.number)
                        else ""
                        appendLine("$leftPadded$rightStr")
                    }
                } else {
                    // ===== Page 1: 1 column =====
                    allEntries.forEach {
                        appendLine(formatLabelAmount(it.amount, it.number))
                    }
                }
                // 16 repetitions of "- " trimmed gives 31 characters on 58 mm paper. On 80 mm it
                // gives 24 repetitions and 47 characters.
                appendLine("- ".repeat(printerChars / 2).trimEnd())
                appendLine(" စုစုပေါင်း = ${"%,d".format(totalAmount)} Ks")
            }
            tvPreview.text = previewText
        }

        // Changing paper or layout redraws the preview. The printer spinner has no listener
        // because the preview does not depend on it.
        spinnerPage.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) { updatePreview() }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
        spinnerPaper.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) { updatePreview() }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }

        // Initial preview
        updatePreview()

        // ===== Scroll Wrapper =====
        val scrollWrap = android.widget.ScrollView(this)
        scrollWrap.addView(dialogView)

        val dialog = unnamed.AlertDialogBuilder(this)
            .setTitle("🖨 Print ထုတ်ရန်")
            .setView(scrollWrap)
            .setPositiveButton("Print") { _, _ ->
                val selectedIdx   = spinnerPrinter.selectedItemPosition
                // With no real printers, or a position out of range, the address stays empty and
                // the preview branch below is taken.
                val selectedAddr  = if (printers.isNotEmpty() && selectedIdx >= 0 && selectedIdx < printers.size)
                    printers[selectedIdx].address else ""
                val paperMm       = if (spinnerPaper.selectedItemPosition == 0) 58 else 80
                val printerChars  = if (paperMm == 58) 32 else 48
                val pageMode      = if (spinnerPage.selectedItemPosition == 1) 2 else 1

                // Generate print data
                val previewText = buildString {
                    appendLine("      3D PRO MAX")
                    appendLine("")
                    val refreshedSubmission = CommissionStore.getSubmissions(commissionId)
                        .getOrNull(submissionIndex)
                    if (refreshedSubmission != null) {
                        val datePart = PrinterHelper.formatReceiptDate(
                            refreshedSubmission.timestamp,
                            refreshedSubmission.date
                        )
                        appendLine("   ${datePart}")
                    }
                    appendLine("")
                    if (pageMode == 2) {
                        val colWidth = printerChars / 2
                        val rows = (allEntries.size + 1) / 2
                        for (i in 0 until rows) {
                            val left      = allEntries[i]
                            val right     = if (i + rows < allEntries.size) allEntries[i + rows] else null
                            val leftStr   = formatLabelAmount(left.amount, left.number)
                            val leftPad   = if (leftStr.length < colWidth)
                                leftStr + " ".repeat(colWidth - leftStr.length)
                            else leftStr
                            val rightStr  = if (right != null) formatLabelAmount(right.amount, right.number) else ""
                            appendLine("$leftPad$rightStr")
                        }
                    } else {
                        allEntries.forEach {
                            appendLine(formatLabelAmount(it.amount, it.number))
                        }
                    }
                    appendLine("- ".repeat(printerChars / 2).trimEnd())
                    appendLine(" ${"%,d".format(totalAmount)} Ks")
                }

                val formattedData = ReceiptFormatter.textToEscPos(previewText, paperMm, 48.toChar())

                // A chosen printer gets the data sent on a worker thread so the Bluetooth I/O
                // stays off the UI thread. The result toast is then posted back with
                // runOnUiThread.
                if (selectedAddr.isNotEmpty() && printers.isNotEmpty()) {
                    Thread {
                        val ok = PrinterHelper.printData(
                            context        = this,
                            printerAddress = selectedAddr,
                            data           = formattedData,
                            highDensity    = false
                        )
                        runOnUiThread {
                            android.widget.Toast.makeText(
                                this,
                                if (ok) "✅ Print အောင်မြင်ပါသည်" else "❌ Print မအောင်မြင်ပါ",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    }.start()
                } else {
                    // Without a printer address, the formatted data goes to
                    // PrinterHelper.previewReceipt instead of being printed.
                    PrinterHelper.previewReceipt(this, formattedData)
                }
            }
            .setNegativeButton("ပိတ်မည်", null)
            .create()

        dialog.show()
    }

    /**
     * Gives label, "=", then the amount grouped by the default locale, so amount 1500 with label
     * "123" gives "123=1,500".
     */
    private fun formatLabelAmount(amount: Int, label: String): String {
        val amountText = "%,d".format(amount)
        return "$label=$amountText"
    }

    /**
     * A runtime check is needed only on Android 12 and above. Older versions, or an already
     * granted permission, open the dialog at once.
     */
    fun requestBluetoothPermissions() {
        // Android 12+ permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED) {

            // Both permissions are requested, and the answer arrives in onRequestPermissionsResult
            // under bluetoothPermissionRequestCode.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.BLUETOOTH_CONNECT,
                    android.Manifest.permission.BLUETOOTH_SCAN
                ),
                bluetoothPermissionRequestCode
            )

        } else {
            showPrinterDialog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {

        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // Results for other request codes are ignored here.
        if (requestCode == bluetoothPermissionRequestCode) {

            // Only the first result, BLUETOOTH_CONNECT in the order requested, decides the
            // outcome. An empty array, as when the request is interrupted, counts as denied.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                showPrinterDialog()

            } else {
                android.widget.Toast.makeText(
                    this,
                    "Bluetooth Permission လိုအပ်ပါသည်",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        reloadVoucher()
    }

    fun reloadVoucher() {
        // Empty when onCreate found no id in the intent, so there is nothing to reload.
        if (commissionId.isEmpty()) return

        val freshSubmissions = CommissionStore.getSubmissions(commissionId)

        val freshSubmission = freshSubmissions.getOrNull(submissionIndex)

        // No submission at this position means it is gone, so the screen shows a toast and closes.
        if (freshSubmission == null) {
            android.widget.Toast.makeText(
                this,
                "ဤဘောင်ချာကို ဖျက်ပြီးပါပြီ",
                android.widget.Toast.LENGTH_SHORT
            ).show()

            finish()
            return
        }

        // Only the list and the total are refreshed. The header texts and the rate keep the values
        // set in onCreate.
        detailBlocks.clear()
        detailBlocks.addAll(freshSubmission.blocks)

        val tvTotal = findViewById<TextView>(R.id.tvTotal)
        tvTotal.text = freshSubmission.total.toString()

        // The blocks list changed in place, so the adapter is told to redraw everything.
        detailAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Turns a "year-month-day" string into "day-MON-year". For example, month "03" picks index
         * 2 and gives "07-MAR-YYYY" from "YYYY-03-07". Day and year are copied as written.
         */
        @JvmStatic
        fun toMonthNameDate(date: String): String {
            // Fewer than three parts, a non-numeric month, or a month outside 1 to 12 throws
            // inside the try, and the input is then returned unchanged. Any parts after the third
            // are ignored.
            return try {
                val parts   = date.split("-")
                val year    = parts[0]
                val month   = parts[1]
                val day     = parts[2]
                val monthNames = listOf("JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC")
                "$day-${monthNames[month.toInt() - 1]}-$year"
            } catch (e: Exception) { date }
        }
    }
}
