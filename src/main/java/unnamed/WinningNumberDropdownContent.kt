/*
 * Draws a read-only sales-time picker inside an exposed dropdown box. The caller owns both states:
 * the selection is stored as a time id, while the field displays the matching time name.
 */
package unnamed

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.valbetia.admin.SalesTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.WinningNumberDropdownContent(
    salesTimes: List<SalesTime>,
    selectedTimeName: MutableState<String>,
    expanded: MutableState<Boolean>
) {
    // Maps the stored id back to its name; when no time matches, such as with an initially empty
    // id, the field shows blank.
    val selectedLabel = salesTimes.find { it.timeId == selectedTimeName.value }?.timeName.orEmpty()

    TextField(
        value = selectedLabel,
        onValueChange = {},
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        modifier = Modifier.menuAnchor()
    )
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false }
    ) {
        // Picking an item stores its id, not its name, then closes the menu.
        salesTimes.forEach { st ->
            DropdownMenuItem(
                text = { Text(st.timeName) },
                onClick = {
                    selectedTimeName.value = st.timeId
                    expanded.value = false
                }
            )
        }
    }
}
