/*
 * Supplies a LazyColumn's content from observable state lists. It emits one item per entry in
 * rows, keyed by its id so items keep their identity when rows move. Each item is drawn by
 * RowContent with the shared selection state and headers.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class LazyRowsBuilder(
    private val rows: SnapshotStateList<UiEntry>,
    private val selectedState: MutableState<Int>,
    private val headers: SnapshotStateList<Batch>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = rows.size,
            key = { idx -> rows[idx].id },
            itemContent = { idx ->
                RowContent(
                    list = rows,
                    idx = idx,
                    selectedId = selectedState,
                    headers = headers
                )
            }
        )
    }
}
