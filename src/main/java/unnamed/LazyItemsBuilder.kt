package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyItemsBuilder(
    val items: List<*>,
    val contentFactory: BreakSaveHandler,
    val variant: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val size = items.size
        val m = ViewTreeLookup.NULL_CASE_10
        scope.items(size, null, ListIndexLambda(items, 2, m), composableLambdaInstance(-632812321, true, LazyItemContent(items, contentFactory, variant)))
    }
}
