/*
 * Draws a fixed label in small black 12sp text inside a row, for use as button content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ButtonLabelContent() {
    Text("\u1010\u1004\u103a\u1000\u103d\u1000\u103a", color = Color.Black, fontSize = 12.sp)
}
