/*
 * Fills a LazyListScope with one entry per element of items, using ItemAccessLambda for content
 * types and LazyItemContent with the factory and variant to draw each index.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyItemsBuilder(
    val items: List<*>,
    val contentFactory: (String) -> Unit,
    val variant: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val size = items.size
        // A null key makes each entry keyed by its position.
        scope.items(size, null, ItemAccessLambda(items, 2)) { index ->
            LazyItemContent(items, contentFactory, variant).invoke(this, index, currentComposer, 0)
        }
    }
}
