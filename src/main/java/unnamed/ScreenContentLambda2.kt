package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreenContentLambda2(private val onValueChange: (String) -> Unit, private val state: KeypadActionHandler, private val enabled: Boolean, private val onClick: () -> Unit, private val onSelect: (String) -> Unit, private val onLongClick: () -> Unit, private val label: String, private val hint: String, private val placeholder: String, private val style: ActiveField, private val onChange: (Long) -> Unit, private val isError: Boolean, private val modifier: WinningPatternState, private val changedFlags: Int, private val changedFlags1: Int): Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		Keypad(
			onValueChange = onValueChange,
			state = state,
			enabled = enabled,
			onClick = onClick,
			onSelect = onSelect,
			onLongClick = onLongClick,
			label = label,
			hint = hint,
			placeholder = placeholder,
			style = style,
			onChange = onChange,
			isError = isError,
			modifier = modifier,
			`$composer` = composer,
			`$changed` = updateChangedFlags(changedFlags or 0x1),
			`$changed1` = updateChangedFlags(changedFlags1)
		)
	}
}
