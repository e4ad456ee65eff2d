package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DatePickerButtonContent(private val formatter: DateTimeFormatter, private val dateState: MutableState<LocalDate>): Function3<RowScope, Composer, Int, Unit> {
	override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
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
