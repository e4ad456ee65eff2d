package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object ClearAllIconComposable : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, dirty: Int) {
        if ((dirty and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1639312345,
                dirty,
                -1,
                "com.valbetia.admin.keypad.ComposableSingletons\$KeypadScreenKt.lambda-1.<anonymous> (KeypadScreen.kt:117)"
            )
        }

        Icon(
            imageVector = Icons.Outlined.DeleteSweep,
            contentDescription = "Clear All",
            tint = Color.White
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
