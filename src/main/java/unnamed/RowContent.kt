/*
 * Draws one row of the keypad entry list from list[idx]. Its delete icon runs RecordAction with
 * that index, the entry list, the batch list and the selected-id state.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** One entered (number, amount) row of the keypad list; the icon removes it from the list, its batch and the total. */
@Composable
fun RowContent(
    list: SnapshotStateList<UiEntry>,
    idx: Int,
    selectedId: MutableState<Int>,
    headers: SnapshotStateList<Batch>
) {
    // idx must be a valid index into list; reading the snapshot list here also makes the row
    // recompose when the list changes.
    val entry = list[idx]
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(entry.numLabel, modifier = Modifier.weight(1f))
        Text(entry.amount.toString(), modifier = Modifier.weight(1f))
        @Suppress("UNCHECKED_CAST")
        IconButton(onClick = RecordAction(idx, list, headers, selectedId as MutableState<Any?>)) {
            Icon(Icons.Filled.Close, contentDescription = "Delete")
        }
    }
}
