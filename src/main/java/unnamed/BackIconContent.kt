/*
 * Wraps a composable that draws a filled back-arrow icon labelled "Back" as a (Composer, Int)
 * function, shared through the companion's single instance.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class BackIconContent() : (Composer?, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Icon(
            Icons.Default.ArrowBack,
            "Back",
        )
    }

    override fun invoke(composer: Composer?, i: Int) {
        // Skips when the changed flags masked with 11 equal exactly 2 and the composer is
        // skipping; for example flags 2 can skip, while flags 0 always recompose. The composer is
        // asserted non-null here.
        if ((i and 11) == 2 && composer!!.skipping) {
            composer!!.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2048348371,
                    i,
                    -1,
                    "com.valbetia.admin.ledger.ComposableSingletons\$PayoutScreenKt.lambda-2.<anonymous> (PayoutScreen.kt:147)",
                )
            }

            // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
            @Suppress("UNCHECKED_CAST")
            (content as Function2<Composer, Int, Unit>)(composer!!, i)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Single shared instance, so callers reuse one object instead of allocating one per
         * composition.
         */
        val instance: BackIconContent = BackIconContent()
    }
}
