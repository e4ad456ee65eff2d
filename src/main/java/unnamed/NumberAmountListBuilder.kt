/*
 * Fills a lazy list with one row per element of items, keyed by position, typed through
 * ListIndexLambda and drawn by ItemRowContent.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class NumberAmountListBuilder(private val items: List<*>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit {
        // A null key leaves items keyed by position, so removing one shifts the identity of every
        // row after it.
        scope.items(
            items.size,
            null,
            ListIndexLambda(items, 6, ViewTreeLookup.NULL_RESULT),
            composableLambdaInstance(-632812321, true, ItemRowContent(items as List<Any>, 2)) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
