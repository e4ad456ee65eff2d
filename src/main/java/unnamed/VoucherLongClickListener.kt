/*
 * On a long press of a voucher row, shows a confirmation dialog that uses the holder's context.
 * The Delete button hands the row, submission, holder and activity to DeleteClickListener.
 */
package unnamed

import android.view.View
import com.valbetia.admin.AllVouchersActivity

class VoucherLongClickListener(
    val holder: NameDateIndexHolder,
    val row: VoucherRow,
    val submission: Submission,
    val activity: AllVouchersActivity
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val builder = AlertDialogBuilder(holder.itemView.context)
        val params = builder.params as DialogParams
        params.title = "Delete Voucher"
        // The first line of the message joins the commission name, the date and the time of day. A
        // second line holds fixed text.
        params.message = row.commissionName + " | " + submission.date + " (" + submission.timeOfDay +
            ")\n\u1016\u103b\u1000\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u101e\u101c\u102c\u1038?"
        builder.setPositiveButton("Delete", DeleteClickListener(0, row, submission, holder, activity))
        builder.setNegativeButton("Cancel", null)
        builder.show()
        // Returning true consumes the long press.
        return true
    }
}
