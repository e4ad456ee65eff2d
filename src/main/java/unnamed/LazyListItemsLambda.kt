package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

class LazyListItemsLambda(val items: List<Any?>) : Function1<LazyListScope, Unit>, Lambda<Unit>(1) {
    override fun invoke(scope: LazyListScope) {
        val keyProvider = ViewTreeLookup.itemContentType
        val items = items

        scope.items(
            items.size,
            null,
            contentType = ListIndexLambda(items, 8, keyProvider),
            itemContent = composableLambdaInstance(-632812321, true, ItemRowContent(items, 3)) as Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int, Unit>
        )
    }
}
