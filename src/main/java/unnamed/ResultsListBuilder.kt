package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

class ResultsListBuilder(
    private val items: List<Any>,
    private val context: AppState,
    private val dataList: List<Any>,
    private val comparisonType: Int,
    private val androidContext: Context,
    private val state: MutableState<Any?>,
    private val selectedItem: MutableState<String?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope): Unit {
        lazyListScope.items(
            items.size,
            null,
            ItemsIndexLambda(items, 3, ItemsLambdas.defaultContentType),
            composableLambdaInstance(
                -632812321,
                true,
                ResultsRowContent(
                    items,
                    context,
                    dataList,
                    comparisonType,
                    androidContext,
                    state,
                    selectedItem
                )
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
        return Unit
    }
}
