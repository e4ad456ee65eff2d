/*
 * Handles the dialog's confirm click by writing the trimmed number and amount into the entry,
 * refreshing its two row views and then recomputing the popup total.
 */
package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import unnamed.VoucherListAdapter.Companion.showTotal

class PopupConfirmListener(
    val entry: PopupEntry,
    val etNumber: EditText,
    val etAmount: EditText,
    val tvNumber: TextView,
    val tvAmount: TextView,
    val popupEntries: List<PopupEntry>,
    val tvPopupTotal: TextView
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val newNumber = etNumber.text.toString().trim()
        entry.number = newNumber
        // Empty or non-numeric input becomes 0; for example, "12a" is stored as 0.
        val newAmount = etAmount.getText().toString().trim().toIntOrNull() ?: 0
        entry.amount = newAmount
        tvNumber.setText(entry.number)
        tvAmount.setText(entry.amount.toString())
        // This runs last so that the total is computed after the entry's amount is updated.
        showTotal(popupEntries, tvPopupTotal)
    }
}
