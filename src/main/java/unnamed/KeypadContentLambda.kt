/*
 * Wraps a call to Keypad and its thirteen arguments as a (Composer, Int) function, so a ready
 * keypad can be passed as a plain function object and drawn with the caller's composer.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class KeypadContentLambda(private val onValueChange: (String) -> Unit, private val state: KeypadActionHandler, private val enabled: Boolean, private val onClick: () -> Unit, private val onSelect: (String) -> Unit, private val onLongClick: () -> Unit, private val label: String, private val hint: String, private val placeholder: String, private val style: ActiveField, private val onChange: (ActiveField) -> Unit, private val isError: Boolean, private val modifier: WinningPatternState, private val changedFlags: Int, private val changedFlags1: Int): Function2<Composer, Int, Unit> {
	/**
	 * The lambda captures the constructor values, so an instance always draws the keypad with the
	 * arguments it was built with.
	 */
	private val content: @Composable () -> Unit = {
		Keypad(onValueChange, state, enabled, onClick, onSelect, onLongClick, label, hint, placeholder, style, onChange, isError, modifier)
	}

	// A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changed: Int) {
		(content as Function2<Composer, Int, Unit>)(composer, changed)
	}
}
