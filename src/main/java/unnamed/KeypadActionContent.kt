package unnamed

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Dismiss button of the brake-check result dialog: shown when the result can be added; it closes the dialog.
class KeypadActionContent(
    private val inputState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
) : (Composer?, Int) -> Unit {
    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    private val content: @Composable () -> Unit = {
        if (visibleState.value) {
            val onClick = remember(inputState) { StateUpdateAction(inputState, 11) }
            TextButton(onClick = onClick, content = KeypadComposables.dismissButtonContent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 11) == 2 && composer!!.skipping) {
            composer!!.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -528368090,
                changed,
                -1,
                "com.valbetia.admin.keypad.KeypadScreen.<anonymous>.<anonymous>.<anonymous> (KeypadScreen.kt:242)",
            )
        }

        (content as Function2<Composer?, Int, Unit>)(composer, changed)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
