package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

class ScrollToLastItemEffect(
    val items: SnapshotStateList<UiEntry>,
    val listState: LazyListState
) : suspend (CoroutineScopeHolder) -> Unit {
    override suspend fun invoke(scope: CoroutineScopeHolder) {
        if (!items.isEmpty()) {
            listState.scrollToItem(items.size - 1, 0)
        }
    }
}
