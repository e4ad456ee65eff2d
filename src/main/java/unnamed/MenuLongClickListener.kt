/*
 * On a long press, shows a popup anchored to the pressed view with one item. Clicks on that item
 * go to PopupItemClickListener with the same adapter and index.
 */
package unnamed

import android.view.View
import android.widget.PopupMenu

class MenuLongClickListener(
    val parent: RowAdapter,
    val index: Int
) : View.OnLongClickListener {

    override fun onLongClick(anchor: View): Boolean {
        val popup = PopupMenu(anchor.context, anchor)

        popup.menu.add("\u101b\u103e\u1004\u103a\u1038\u1015\u103c\u102e\u1038")
        popup.setOnMenuItemClickListener(PopupItemClickListener(parent, index))

        popup.show()
        // Returning true consumes the long press.
        return true
    }
}
