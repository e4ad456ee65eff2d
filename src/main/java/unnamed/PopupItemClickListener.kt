/*
 * Consumes a popup menu click only for the item with this exact title, and calls the owner's debt
 * listener with the row index.
 */
package unnamed

import android.view.MenuItem
import android.widget.PopupMenu

class PopupItemClickListener(val owner: RowAdapter, val index: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.title == "\u101b\u103e\u1004\u103a\u1038\u1015\u103c\u102e\u1038") {
            (owner.owner as DebtClickListener).invoke(index)
            return true
        }
        return false
    }
}
