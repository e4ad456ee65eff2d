/*
 * Renders a padded column with two equal-width toggle buttons on top and a read-only dropdown
 * selector below. All of it is driven by caller-owned MutableState values, which it reads for
 * display and writes on clicks. Each button toggles its action state between a fixed number and
 * null. The dropdown shows selectedOption and writes the picked option back while closing the
 * menu.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.TopNumberCardContent(
    expanded: MutableState<Boolean>,
    firstAction: MutableState<Any?>,
    secondAction: MutableState<Any?>,
    firstLabel: MutableState<String>,
    secondLabel: MutableState<String>,
    options: List<String>,
    selectedOption: MutableState<String>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Clicking when firstAction already holds 1 clears it to null; any other value,
            // including 2, becomes 1.
            OutlinedButton(
                onClick = {
                    firstAction.value = if (firstAction.value == 1) null else 1
                },
                modifier = Modifier.weight(1f)
            ) {
                Text(firstLabel.value)
            }
            // The same toggle for the second action with the value 2; the two states are
            // independent, so both can be set at once.
            OutlinedButton(
                onClick = {
                    secondAction.value = if (secondAction.value == 2) null else 2
                },
                modifier = Modifier.weight(1f)
            ) {
                Text(secondLabel.value)
            }
        }

        // Clicks on the anchor flip expanded; tapping outside closes the menu via
        // onDismissRequest.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = !expanded.value }
        ) {
            // onValueChange ignores input, so the field only shows the current choice; menuAnchor
            // ties the menu's position to it.
            TextField(
                value = selectedOption.value,
                onValueChange = {},
                readOnly = true,
                modifier = Modifier.menuAnchor()
            )
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false }
            ) {
                // Picking an option stores it and closes the menu; an empty options list shows an
                // empty menu.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            selectedOption.value = option
                            expanded.value = false
                        }
                    )
                }
            }
        }
    }
}
