package unnamed

import androidx.compose.ui.graphics.Color

/** Colours of the keypad: its background, digit keys, special keys (R, /), delete key, OK key and key text. */
data class CardColors(
    val backgroundColor: Color,
    val buttonColor: Color,
    val specialButtonColor: Color,
    val deleteButtonColor: Color,
    val okButtonColor: Color,
    val contentColor: Color
)
