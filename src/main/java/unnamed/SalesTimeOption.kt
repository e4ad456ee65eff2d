package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

import com.valbetia.admin.SalesTime

class SalesTimeOption(
	private val time: SalesTime,
	private val selected: String?
) : Function3<RowScope, Composer, Int, Unit> {
    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as kotlin.jvm.functions.Function3<RowScope, Composer, Int, Unit>)(scope, composer, changed)
    }

    private val content: @Composable RowScope.() -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val changed = 0
		if ((changed and 81) != 16 || !composer.skipping) {
			if (isTraceInProgress()) {
                traceEventStart(
                    173839007, changed, -1, "com.valbetia.admin.accounts.SalesTimePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:114)",
                )
            }
            Text(
                text = time.timeName,
                color = if (selected == time.timeId) Color(0xFF2196F3) else Color.Black,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
