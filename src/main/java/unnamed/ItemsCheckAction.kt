/*
 * Guards a submit step: with a non-empty item list it sets the selection flag to true, and
 * otherwise it shows a short toast and leaves the flag unchanged.
 */
package unnamed

/**
 * Sets the selection state when there are items, otherwise shows a toast that there is nothing to submit.
 */
class ItemsCheckAction(
    private val kind: Int,
    private val context: android.content.Context,
    private val selectionState: androidx.compose.runtime.MutableState<Boolean>,
    private val items: List<*>,
) : () -> Unit {
    override fun invoke(): kotlin.Unit {
        // Both kind branches run the same check, so every kind value behaves alike.
        when (kind) {
            // An empty list never changes selectionState; only the toast appears.
            0 -> if (items.isNotEmpty()) {
                selectionState.value = true
            } else android.widget.Toast.makeText(
                context,
                "\u1010\u1004\u103a\u101b\u1014\u103a \u1005\u102c\u101b\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1015\u102b",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            else -> if (items.isNotEmpty()) {
                selectionState.value = true
            } else android.widget.Toast.makeText(
                context,
                "\u1010\u1004\u103a\u101b\u1014\u103a \u1005\u102c\u101b\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1015\u102b",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
}
