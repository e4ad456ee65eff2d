/*
 * Shows one full-width text button per sales time, stacked from the top, each one labelled with
 * its timeName.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.valbetia.admin.SalesTime

@Composable
fun SalesTimePickerContent(
    times: List<SalesTime>,
    onTimeSelected: (SalesTime) -> Unit,
    onDismiss: () -> Unit,
    label: String
) {
    Column(verticalArrangement = Arrangement.Top) {
        // A tap calls onTimeSelected with that time before onDismiss, so the choice is passed on
        // before the picker closes. An empty list draws an empty column.
        times.forEach { time ->
            TextButton(
                onClick = { onTimeSelected(time); onDismiss() },
                modifier = Modifier.fillMaxWidth()
            ) { Text(time.timeName) }
        }
    }
}
