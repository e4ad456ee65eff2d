/*
 * Builds a plain-text voucher summary on click and places it on the system clipboard. It fetches
 * the activity's commission submissions from CommissionStore, takes the one at the activity's
 * submission index, derives the discount and net amount, and then confirms with a toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.valbetia.admin.VoucherDetailActivity

/** Copies the current voucher (header + number lines + totals) to the clipboard. */
class CopyClickListener(
    private val activity: VoucherDetailActivity,
    private val discountPercent: Long,
    private val customer: Commission?,
    private val time12: String,
    private val header: String?,
    private val todayText: String,
    private val salesTimeName: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An out-of-range index ends the click silently, with nothing copied and no toast shown.
        val voucher = CommissionStore.getSubmissions(activity.commissionId)
            .getOrNull(activity.submissionIndex) ?: return
        val total = voucher.total
        // Integer division truncates. For example, a total of 1050 at 15 percent gives 15750 / 100
        // = 157, so net is 893.
        val discount = total * discountPercent / 100
        val net = total - discount

        val sb = StringBuilder()
        // A missing customer prints "-" in place of the name.
        sb.append("အမည် : ${customer?.name ?: "-"}")
        if (time12.isNotEmpty()) sb.append("   $time12")
        sb.append('\n')
        sb.append("$header ( $todayText$salesTimeName )\n\n")
        // Entries from every block are flattened in order, one "number = amount" line each.
        voucher.blocks.forEach { block ->
            block.entries.forEach { e -> sb.append("${e.number} = ${e.amount}\n") }
        }
        sb.append("-----------------------\n")
        sb.append("စုစုပေါင်း: $total\n")
        sb.append("ကော်မရှင်ခ: $discount\n")
        sb.append("ကျန်ငွေ: $net")

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("voucher", sb.toString()))
        Toast.makeText(activity, "ကော်ပီယူပီးပါပီ ။", Toast.LENGTH_SHORT).show()
    }
}
