/*
 * Composable that shows one of two text buttons depending on showDialogState. While the dialog
 * flag is true, the button runs an AddEntriesAction built over the given states. Otherwise, the
 * button runs a StateAction over selectedState.
 */
package unnamed

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

@Composable
fun EditDialogContent(
    nameState: MutableState<Any?>,
    amountState: MutableState<Any?>,
    nameList: SnapshotStateList<Any?>,
    itemList: SnapshotStateList<Any?>,
    editState: MutableState<Any?>,
    selectedState: MutableState<Any?>,
    showDialogState: MutableState<Boolean>,
) {

    if (showDialogState.value) {
        // The action is remembered against all six state objects, so it is rebuilt only when one
        // of them is replaced. The generic casts are unchecked, so wrong element types surface
        // only when the action uses them.
        val onAddEntries = remember(nameState, amountState, nameList, itemList, editState, selectedState) {
            @Suppress("UNCHECKED_CAST")
            AddEntriesAction(
                nameList as SnapshotStateList<Batch>,
                nameState as MutableState<List<Pair<String, Int>>>,
                amountState as MutableState<String>,
                itemList as SnapshotStateList<UiEntry>,
                editState as MutableState<Int>,
                selectedState as MutableState<Boolean>,
            )
        }
        TextButton(onClick = onAddEntries, content = KeypadScreenSingletons.addEntriesButtonContent)
    } else {
        // This action depends only on selectedState, so it is remembered against that state alone.
        val onSelect = remember(selectedState) { StateAction(selectedState, 10) }
        TextButton(onClick = onSelect, content = KeypadScreenSingletons.selectButtonContent)
    }
}
