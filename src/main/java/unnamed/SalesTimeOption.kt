package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

import com.valbetia.admin.SalesTime

class SalesTimeOption(
	private val time: SalesTime,
	private val selected: String?
) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
		if ((changed and 81) != 16 || !composer.skipping) {
			if (isTraceInProgress()) {
                traceEventStart(
                    173839007, changed, -1, "com.valbetia.admin.accounts.SalesTimePickerDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:114)",
                )
            }
            TextKt.Text__4IGK_g(
                text = time.timeName,
                modifier = null,
                color = if (selected == time.timeId) Color(0xFF2196F3) else Color.Black,
                fontSize = 0L,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                onTextLayout = null,
                style = null,
                composer = composer,
                changed = 0,
                changed1 = 0,
                mask1 = 131066,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
