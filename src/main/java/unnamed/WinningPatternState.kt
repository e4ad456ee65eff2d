package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The keypad's colours, in the order KeypadContent passes them: background, special keys, digit keys,
 * the delete key, the OK key and the text on the keys.
 */
data class WinningPatternState(
    val backgroundColor: Color,
    val specialButtonColor: Color,
    val buttonColor: Color,
    val deleteButtonColor: Color,
    val okButtonColor: Color,
    val contentColor: Color
)

/** The same keypad colours under the name the keypad composables take them by. */
typealias CardColors = WinningPatternState
