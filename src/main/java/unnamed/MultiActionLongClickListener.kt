/*
 * One long-click listener serves three roles, chosen by mode, and reads primary and secondary as
 * different types in each. Mode 0 passes a string to an adapter's edit callback. Mode 1 opens a
 * two-item popup menu on an image. Any other mode opens a dialog for the block at the holder's
 * position.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.valbetia.admin.VoucherDetailActivity

class MultiActionLongClickListener(
    val mode: Int,
    val primary: Any?,
    val secondary: Any?
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (mode) {
            0 -> {
                // The casts throw ClassCastException if the constructor arguments do not match the
                // mode's expected types.
                val adapter = primary as BrakeNumberAdapter
                val data = secondary as String
                // When onEdit is null, nothing runs but the long click still counts as handled.
                adapter.onEdit?.invoke(data)
                return true
            }
            1 -> {
                val activity = primary as VoucherDetailActivity
                val imageView = secondary as ImageView
                val popup = PopupMenu(activity, imageView)
                popup.menu.add("Save Photo")
                popup.menu.add("Print")
                popup.setOnMenuItemClickListener(VoucherMenuListener(activity))
                popup.show()
                return true
            }
            else -> {
                val holder = primary as ItemHolder
                val activityRef = secondary as VoucherDetailActivity
                val blocks = activityRef.detailBlocks
                // Position of the holder in its adapter, -1 when it has none
                val position = holder.bindingAdapterPosition
                // This skips a detached holder or a stale index, such as position 3 with three
                // blocks, yet still consumes the event.
                if (position != -1 && position < blocks.size) {
                    val blockItem = blocks[position]
                    val block = blockItem as SubmissionBlock
                    val builder = AlertDialogBuilder(activityRef)
                    builder.params.title = "\u1016\u103b\u1000\u103a\u101b\u1014\u103a"
                    builder.params.message = "'${block.rawText}' \u1000\u102d\u102f \u1016\u103b\u1000\u103a\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u103c\u102e\u101c\u102c\u1038?"
                    builder.setNeutralButton("\u1019\u1016\u103b\u1000\u103a\u1015\u102b", null)
                    // The neutral button has no listener, so only the positive button passes the
                    // block and activity on, through ClickHandler mode 6.
                    builder.setPositiveButton("\u1016\u103b\u1000\u103a\u1019\u100a\u103a", ClickHandler(6, block, activityRef))
                    builder.show()
                }
                return true
            }
        }
    }
}
