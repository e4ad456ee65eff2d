/*
 * A suspending block that jumps the list to its last item.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class ScrollToLastItemEffect(
    val items: SnapshotStateList<UiEntry>,
    val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list is skipped, because size - 1 would be the invalid index -1.
        if (!items.isEmpty()) {
            listState.scrollToItem(items.size - 1, 0)
        }
    }
}
