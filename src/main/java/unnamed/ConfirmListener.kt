/*
 * Handles a dialog's positive click in one of two ways, chosen by which constructor built the
 * listener. Kind 0 rebuilds the pasted submission blocks so that they keep only entries matched by
 * the result pairs, stores them with CommissionStore, then dismisses the dialog and finishes the
 * activity. Any other kind reads the printer, paper and page spinners, collects the chosen
 * submission's entries and starts Bluetooth printing on a new thread.
 */
package unnamed

import android.content.DialogInterface
import android.widget.Spinner
import android.widget.Toast
import com.valbetia.admin.PasteActivity
import com.valbetia.admin.VoucherDetailActivity

/**
 * The five values are stored untyped, and onClick casts them back by position, so each
 * constructor's argument order must match the casts for its kind.
 */
class ConfirmListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
) : DialogInterface.OnClickListener {
    constructor(
        brakeResult: SubmitResult,
        originalBlocks: ArrayList<SubmissionBlock>,
        activity: PasteActivity,
        date: String,
        salesTimeId: String,
    ) : this(0, brakeResult, originalBlocks, activity, date, salesTimeId)

    constructor(
        printerSpinner: Spinner,
        deviceList: List<PrinterInfo>,
        activity: VoucherDetailActivity,
        paperSpinner: Spinner,
        pageSpinner: Spinner,
    ) : this(1, printerSpinner, deviceList, activity, paperSpinner, pageSpinner)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val brakeResult = first as SubmitResult
                @Suppress("UNCHECKED_CAST")
                val originalBlocks = second as ArrayList<SubmissionBlock>
                val activity = third as PasteActivity
                val date = fourth as String
                val salesTimeId = fifth as String
                // A mutable copy lets each matched pair be removed, so one pair serves at most one
                // entry; with pairs [(12, 500)] and two entries numbered 12, only the first entry
                // is kept.
                val pairs = brakeResult.pairs.toMutableList()
            val newBlocks = ArrayList<SubmissionBlock>()

            originalBlocks.forEach { block ->
                val newEntries = ArrayList<SubmissionEntry>()
                block.entries.forEach { entry ->
                    val idx = pairs.indexOfFirst { it.first == entry.number }
                    if (idx >= 0) {
                        val amt = pairs[idx].second.toInt()
                        newEntries.add(SubmissionEntry(entry.number, amt, false))
                        pairs.removeAt(idx)
                    }
                }
                // A block with no matched entries is dropped entirely.
                if (newEntries.isNotEmpty()) {
                    var newRaw = block.rawText
                    val inputTrimmed = newRaw.trim()
                    val simpleEntryPattern = Regex("^\\d+\\s+\\d+$")
                    // Raw text that is exactly "number amount" with one kept entry is rewritten
                    // from that entry, so "25 1000" with a matched amount of 500 becomes "25 500".
                    if (simpleEntryPattern.matches(inputTrimmed) && newEntries.size == 1) {
                        val entry = newEntries[0]
                        newRaw = "${entry.number} ${entry.amount}"
                    } else {
                        // When every kept entry has the same amount, the trailing number of the
                        // trimmed text is replaced with it, so "12 34 56 1000" becomes "12 34 56
                        // 500"; mixed amounts leave the text unchanged.
                        val amounts = newEntries.map { it.amount }.distinct()
                        if (amounts.size == 1) {
                            val blockAmount = amounts[0]
                            val trailingAmountPattern = Regex("""\d+\s*$""")
                            val match = trailingAmountPattern.find(newRaw.trim())
                            if (match != null) {
                                val lastAmount = match.value.trim().toIntOrNull()
                                if (lastAmount == null || lastAmount != blockAmount) {
                                    newRaw = trailingAmountPattern.replace(newRaw.trim(), blockAmount.toString())
                                }
                            }
                        }
                    }

                    // The block total is recomputed from the kept amounts, not taken from the
                    // original block.
                    val newTotal = newEntries.sumOf { it.amount }
                    newBlocks.add(SubmissionBlock(newRaw, newTotal, newEntries))
                }
            }

            // With nothing matched, nothing is stored and no toast is shown, but the dialog is
            // still dismissed and the activity finished.
            if (newBlocks.isNotEmpty()) {
                CommissionStore.addSubmission(activity.commissionId!!, newBlocks, date, salesTimeId)
                Toast.makeText(activity, "စာရင်းတင်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            }
                dialog.dismiss()
                activity.finish()
            }
            else -> run {
                val printerSpinner = first as Spinner
                @Suppress("UNCHECKED_CAST")
                val deviceList = second as List<PrinterInfo>
                val activity = third as VoucherDetailActivity
                val paperSpinner = fourth as Spinner
                val pageSpinner = fifth as Spinner
                val index = printerSpinner.selectedItemPosition
                // No selection gives position -1, which this check catches before indexing.
                if (deviceList.isEmpty() || index < 0 || index >= deviceList.size) {
                    Toast.makeText(activity, "Printer ရွေးပါ", Toast.LENGTH_SHORT).show()
                    return@run
                }
                val deviceInfo = deviceList[index]
                // Paper width is 58 for the first spinner item and 80 for any other.
                val paper = if (paperSpinner.selectedItemPosition == 0) 58 else 80
                val printTwo = pageSpinner.selectedItemPosition == 1
                // An out-of-range submission index stops here silently, without a toast.
                val sub = CommissionStore.getSubmissions(activity.commissionId).getOrNull(activity.submissionIndex) ?: return@run
                val entries = sub.blocks.flatMap { block ->
                    block.entries.map { entry -> PrintEntry(entry.number, entry.amount) }
                }
                val totalAmount = entries.sumOf { it.amount }
                Thread(BluetoothConnectRunnable(deviceInfo, activity, sub, ArrayList(entries), totalAmount, paper, printTwo)).start()
            }
        }
    }
}
