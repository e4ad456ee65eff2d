package unnamed

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class PayoutTopBarActions(
    val mode: Int,
    val context: Context,
    val dialogState: MutableState<Boolean>,
    val items: List<PayoutItem>
) {
    @Composable
    operator fun RowScope.invoke() {
        // The copy action is rebuilt on each composition from the current items and mode.
        TextButton(
            onClick = LedgerClipboardAction(context, items, mode, 1),
            content = ComposableSingletons.copyLabel
        )
        // Keyed on dialogState, so the same click lambda is kept across recompositions until the
        // state object changes.
        val onOpen = remember(dialogState) { StateUpdateAction(dialogState, 24) }
        TextButton(
            onClick = onOpen,
            content = ComposableSingletons.dialogLabel
        )
    }
}
