package unnamed

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class KeypadActionContent(
    private val inputState: MutableState<String>,
    private val visibleState: MutableState<Boolean>,
) : (Composer?, Int) -> Unit {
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

        if (visibleState.value) {
            val onClick = remember(inputState) { StateUpdateAction(inputState, 11) }
            TextButton(onClick = onClick, content = KeypadComposables.buttonContent)
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
