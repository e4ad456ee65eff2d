/*
 * Renders a keypad key's label as small centered text that fills the key.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun KeypadButtonContent(label: String) {
    // Filling the parent lets the centering apply across the whole key area.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(label, fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 14.sp)
    }
}
