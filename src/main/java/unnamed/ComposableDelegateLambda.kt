package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recompose restart lambda: re-invokes one of three composables with the
 * captured arguments and the updated changed flags.
 */
class ComposableDelegateLambda(
        private val first: Any?,   // List or Context
        private val second: Any?,  // Function1 or DateSelection
        private val onAction: () -> Unit,
        private val third: Any?,   // KeypadState, String or WinningNumberLambda
        private val changedFlags: Int,
        private val kind: Int
) : Function2<Any?, Any?, Unit> {

    constructor(
            options: List<String>,
            selected: String,
            onAction: () -> Unit,
            onSelect: (String) -> Unit,
            changedFlags: Int
    ) : this(options, onSelect, onAction, selected, changedFlags, 1)

    override fun invoke(composer: Any?, changed: Any?) {
        val activeComposer = composer as Composer
        val flags = updateChangedFlags(changedFlags or 1)
        when (kind) {
            0 -> {
                val rows = first as List<List<String>>
                val action = second as Function1<String, Unit>
                val state = third as KeypadState
                KeypadRow(rows, action, onAction, state, activeComposer, flags)
            }
            1 -> {
                val options = first as List<String>
                val selected = third as String
                val onSelect = second as Function1<String, Unit>
                SettingsComponents.salesTimePickerDialog(
                        options,
                        selected,
                        onAction,
                        onSelect,
                        activeComposer,
                        flags
                )
            }
            else -> {
                val context = first as Context
                val dateSelection = second as DateSelection
                val winningDraw = third as WinningNumberLambda
                NumberPrefs.WinningDrawContent(context, dateSelection, onAction, winningDraw, activeComposer, flags)
            }
        }
    }
}
