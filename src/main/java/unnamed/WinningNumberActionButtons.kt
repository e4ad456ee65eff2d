/*
 * Draws the Edit and Delete buttons of the winning-number action dialog as a hand-built composable
 * object. invoke runs the content lambda with the caller's composer. Inside it, the Edit click
 * handler sits in a replaceable group and is rebuilt only when selectedDate, viewModel or
 * winningNumbers changes. The Delete handler is built anew on every composition. Trace events
 * bracket the body while tracing is on.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * In WinningNumberScreen, selectedDate is the editing state, viewModel is the long-pressed row,
 * and showDatePicker is the selected-row state.
 */
class WinningNumberActionButtons(
    val selectedDate: MutableState<*>,
    val viewModel: DateSelection,
    val winningNumbers: MutableState<*>,
    val context: Context,
    val showDatePicker: MutableState<*>
) : Function2<Composer, Int, Unit> {
    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }

    /** Edit (hands the row to [selectedDate]) and Delete (removes it, reloads [winningNumbers], clears [showDatePicker]). */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val changed = 0
        if ((changed and 0xb) == 2 && composer.skipping) {
            // changed is fixed at 0, and 0 and 0xb is 0, not 2, so this skip branch never runs and
            // the body always composes.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The key and the name only label the trace section.
                traceEventStart(
                    1722850301,
                    changed,
                    -1,
                    "com.valbetia.admin.winning.WinningNumbersScreen.<anonymous>.<anonymous> (WinningNumbersScreen.kt:136)"
                )
            }
            val companion = Modifier
            val start = Arrangement.Start
            Row(modifier = companion, horizontalArrangement = start) {
                // Click handler is remembered until one of its states changes
                composer.startReplaceableGroup(1618982084)
                // The non-short-circuit or makes every changed call run on every composition, so
                // the composer's slot checks stay in the same order each time.
                val changedState = composer.changed(selectedDate)
                val changedSelection = changedState or composer.changed(viewModel)
                val changedAny = changedSelection or composer.changed(winningNumbers)
                var onClick = composer.rememberedValue()
                // On first composition the slot holds Composer.Empty, so a handler is always
                // created then.
                if (changedAny || onClick == Composer.Empty) {
                    // MultiActionLambda of kind 5 gets the row and the editing state.
                    onClick = MultiActionLambda(5, viewModel, selectedDate)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                TextButton(
                    onClick = onClick as () -> Unit,
                    content = ButtonContent.editButtonContent
                )
                // ResetClickAction of kind 6 gets the context, the row, the selected-row state and
                // the list state; it is not remembered.
                TextButton(
                    onClick = ResetClickAction(
                        context,
                        viewModel,
                        showDatePicker,
                        winningNumbers,
                        6
                    ),
                    content = ButtonContent.deleteButtonContent
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
