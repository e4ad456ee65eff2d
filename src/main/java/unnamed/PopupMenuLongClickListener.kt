/*
 * Shows a popup menu on a long press of a RecyclerView row, with kind choosing which adapter it
 * serves. Kind 0 offers Edit and Delete for a Commission in a CommissionPatternAdapter row; any
 * other kind offers only Delete for a Submission in a RowAdapter owned by VoucherListActivity.
 * Both pass these objects to a PopupMenuItemClickListener that handles the chosen entry.
 */
package unnamed

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.valbetia.admin.VoucherListActivity

class PopupMenuLongClickListener(
    private val target: Any,
    private val item: Any,
    private val owner: RecyclerView.Adapter<*>,
    private val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val commission = target as Commission
                val holder = item as CommissionViewHolder
                val adapter = owner as CommissionPatternAdapter
                val popup = PopupMenu(view.context, view)
                val menu = popup.menu
                menu.add("Edit")
                menu.add("Delete")
                popup.setOnMenuItemClickListener(PopupMenuItemClickListener(view, commission, holder, adapter))
                popup.show()
            }
            else -> {
                val activity = target as VoucherListActivity
                val submission = item as Submission
                val adapter = owner as RowAdapter
                val popup = PopupMenu(view.context, view)
                val menu = popup.menu
                menu.add("Delete")
                popup.setOnMenuItemClickListener(PopupMenuItemClickListener(activity, submission, adapter, view))
                popup.show()
            }
        }
        // Returning true marks the long press as consumed, so no click is delivered after the menu
        // opens.
        return true
    }
}
