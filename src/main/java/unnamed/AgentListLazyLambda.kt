/*
 * Supplies the body of a lazy list in which each entry of the winning-number list becomes one row
 * drawn by LazyItemContent, with ItemAccessLambda giving each row's content type.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

class AgentListLazyLambda(
    val items: List<WinningNumberInfo>,
    val expandedIndex: MutableState<WinningNumberInfo?>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val itemsList = items
        val size = itemsList.size
        @Suppress("UNCHECKED_CAST")
        val itemContent = LazyItemContent(itemsList, expandedIndex as MutableState<Boolean>)

        // With a null key, rows are identified by position, so inserting or removing items shifts
        // any per-row remembered state.
        scope.items(
            count = size,
            key = null,
            itemContent = { index -> itemContent(this, index, currentComposer, 0) },
            contentType = ItemAccessLambda(itemsList, 3)
        )
    }
}
