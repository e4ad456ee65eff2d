/*
 * Renders a white Add icon with 4 dp padding over a circle of backgroundColor, exposed as a plain
 * (Composer, Int) function so it can be passed where a composable lambda is expected. invoke
 * either skips the group or runs the icon body with the caller's composer, bracketed by trace
 * events.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class AddButtonLambda(val backgroundColor: Color) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add",
            modifier = Modifier
                .background(backgroundColor, CircleShape)
                .padding(4.dp),
            tint = Color.White
        )
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed flags masked with 11 equal 2 and the composer allows
        // skipping: changed = 2 masks to 2 and may skip, while changed = 3 masks to 3 and always
        // runs the body.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Trace events are emitted only while tracing is active, under a fixed key and
                // label for this lambda.
                traceEventStart(
                    -1_396_082_391,
                    changed,
                    -1,
                    "com.valbetia.admin.keypad.KeypadScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (KeypadScreen.kt:178)"
                )
            }
            // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
            @Suppress("UNCHECKED_CAST")
            (content as Function2<Composer, Int, Unit>)(composer, changed)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
