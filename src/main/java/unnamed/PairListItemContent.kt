/*
 * Builds the per-index item lambda for a lazy list of key/value pairs, choosing a text color and
 * weight for each row from the selection state. In bordered mode one left-aligned cell shows "key
 * = value"; otherwise two centered cells of equal weight show the key and the value apart. Both
 * modes draw a thin gray border around each row.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Item content for a list of key/value pairs; the selected key is drawn red and bold, other listed keys amber
fun pairListItemContent(
    pairs: List<Pair<String, Int?>>,
    selectedKey: String?,
    highlightedKeys: Set<String>,
    bordered: Boolean,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val (key, value) = pairs[index]
    val isKeySelected = selectedKey != null && key.isNotBlank() && key == selectedKey
    val isKeyHighlighted = !isKeySelected && key.isNotBlank() && highlightedKeys.contains(key)
    val rowColor = if (isKeySelected) Color(0xFFD32F2F) else if (isKeyHighlighted) {
        // Selection wins over highlighting, because isKeyHighlighted needs !isKeySelected; a blank
        // key is never colored and gets Color.Unspecified.
        Color(
            0xFFFFC107
        )
    } else Color.Unspecified
    val fontWeight = if (isKeySelected) FontWeight.Bold else FontWeight.Normal
    if (bordered) {
        Row(
            modifier = Modifier.fillMaxWidth().border(width = 0.5.dp, color = Color.Gray),
        ) {
            // A blank key or a null value leaves the cell empty, e.g. ("a", null) shows nothing
            // while ("a", 3) shows "a = 3".
            Text(
                text = if (key.isNotBlank() && value != null) "$key = $value" else "",
                color = rowColor,
                fontSize = 14.sp,
                fontWeight = fontWeight,
                textAlign = TextAlign.Start,
                modifier = Modifier.weight(2f).padding(8.dp),
            )
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth().border(width = 0.5.dp, color = Color.Gray),
        ) {
            // The key is shown even when it is blank.
            Text(
                text = key,
                color = rowColor,
                fontSize = 14.sp,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f).padding(8.dp),
            )
            // A null value shows as an empty cell.
            Text(
                text = value?.toString() ?: "",
                color = rowColor,
                fontSize = 14.sp,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f).padding(8.dp),
            )
        }
    }
}
