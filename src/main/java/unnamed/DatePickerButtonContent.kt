package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DatePickerButtonContent(private val formatter: DateTimeFormatter, private val dateState: MutableState<LocalDate>): Function3<RowScope, Composer, Int, Unit> {
	// A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
	// The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
	@Suppress("UNCHECKED_CAST")
	override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
		(content as kotlin.jvm.functions.Function3<RowScope, Composer, Int, Unit>)(scope, composer, changed)
	}

	private val content: @Composable RowScope.() -> Unit = {
		// The compiled lambda does its own skipping; these flags are 0.
		val composer = currentComposer
		val changed = 0
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(
					626668499,
					changed,
					-1,
					"com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WinningNumbersScreen.kt:203)"
				)
			}
			Text(
				text = dateState.value.format(formatter)
			)
			Spacer(
				modifier = Modifier.width(8.dp)
			)
			Icon(
				imageVector = Icons.Default.DateRange,
				contentDescription = "Select Date"
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
