package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Confirm button of the keypad's brake-check result dialog: EditDialogContent with the dialog's states
 * (result pairs, typed text, batches, entries, total, dialog shown, result valid).
 */
@Suppress("UNCHECKED_CAST")
fun EntryConfirmButton(
    resultPairs: MutableState<List<Pair<String, Int>>>,
    lastInput: MutableState<String>,
    batches: SnapshotStateList<Batch>,
    entries: SnapshotStateList<UiEntry>,
    total: MutableState<Int>,
    showDialog: MutableState<Boolean>,
    resultIsValid: MutableState<Boolean>
): @Composable () -> Unit = {
    EditDialogContent(
        resultPairs as MutableState<Any?>,
        lastInput as MutableState<Any?>,
        batches as SnapshotStateList<Any?>,
        entries as SnapshotStateList<Any?>,
        total as MutableState<Any?>,
        showDialog as MutableState<Any?>,
        resultIsValid
    )
}
