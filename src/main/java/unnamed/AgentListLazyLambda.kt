package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class AgentListLazyLambda(
    val items: List<AgentPayoutStat>,
    val expandedIndex: MutableState<Int?>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val itemsList = items
        val size = itemsList.size
        val itemContent = LazyItemContent(itemsList, expandedIndex)

        scope.items(
            count = size,
            key = null,
            itemContent = { index -> itemContent(this, index) },
            contentType = ItemAccessLambda(itemsList, 3)
        )
    }
}
