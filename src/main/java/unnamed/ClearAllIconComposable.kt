/*
 * Provides one shared composable lambda that draws the outlined delete-sweep icon, tinted white,
 * with the content description "Clear All". invoke passes the caller's composer and flags on to
 * the stored content lambda, so the icon is emitted into whichever composition calls it, inside an
 * optional trace section.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object ClearAllIconComposable : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, dirty: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, dirty)
    }

    private val content: @Composable () -> Unit = content@{
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val dirty = 0
        // With dirty fixed at 0, 0 and 11 gives 0, not 2, so this test fails and the icon is drawn
        // on every call.
        if ((dirty and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@content
        }

        // Start and end each check tracing first, so a section is only recorded while tracing is
        // on.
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
