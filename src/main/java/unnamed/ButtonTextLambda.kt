/*
 * Shows a short fixed label in black 12 sp text inside a row, as a singleton (RowScope, Composer,
 * Int) function. invoke either skips or runs the text body with the caller's scope and composer,
 * wrapped in trace events when tracing is active.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ButtonTextLambda : (RowScope, Composer, Int) -> Unit {
    private val content: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u1010\u1004\u103a\u1000\u103d\u1000\u103a",
            color = Color.Black,
            fontSize = 12.sp
        )
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Masks the changed flags with 0x51 and skips only on 16 with a skipping composer: changed
        // = 16 may skip, while changed = 17 masks to 17 and draws the text.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1_768_141_940,
                    changed,
                    -1,
                    "com.valbetia.admin.ui.ComposableSingletons${'$'}OverviewScreenKt.lambda-4.<anonymous> (OverviewScreen.kt:350)"
                )
            }
            // A composable lambda with a receiver compiles to a (RowScope, Composer, Int) function.
            @Suppress("UNCHECKED_CAST")
            (content as Function3<RowScope, Composer, Int, Unit>)(scope, composer, changed)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
