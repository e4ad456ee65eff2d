/*
 * Sends a row's click to its adapter: kind 0 closes the item, and any other kind calls the edit
 * callback only if one is set.
 */
package unnamed

import android.view.View

internal class ItemClickListener(
    private val owner: BrakeNumberAdapter,
    private val item: BrakeNumberItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.onClose(item)
            else -> owner.onEdit?.invoke(item)
        }
    }
}
