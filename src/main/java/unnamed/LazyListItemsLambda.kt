/*
 * A LazyListScope builder that registers one item per entry in items, with no keys. Content types
 * come from ListIndexLambda, and each row is drawn by ItemRowContent inside a composable lambda
 * with a fixed group key.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

class LazyListItemsLambda(val items: List<Any?>) : Function1<LazyListScope, Unit>, Lambda<Unit>(1) {
    override fun invoke(scope: LazyListScope) {
        val keyProvider = ViewTreeLookup.NULL_RESULT
        val items = items

        scope.items(
            items.size,
            null,
            contentType = ListIndexLambda(items, 8, keyProvider),
            itemContent = composableLambdaInstance(-632812321, true, ItemRowContent(items as List<Any>, 3)) as @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit
        )
    }
}
