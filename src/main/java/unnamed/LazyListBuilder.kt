/*
 * One lambda class whose behaviour is chosen by kind, with its three untyped fields cast
 * differently for each kind. Kind 0 acts as a disposable-effect body: it registers the callback in
 * valueState on the dispatcher in items for the owner in listState, and returns a DisposableResult
 * built from that callback. Kind 1 and every other kind add one lazy-list item per element of
 * items. Each item is rendered by a LazyItemsContent of the matching mode, which is given the
 * list, listState and valueState.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

class LazyListBuilder(
    val items: Any?,
    val listState: Any?,
    val valueState: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val disposableScope = scope as DisposableEffectScope
                val lifecycleOwner = items as androidx.activity.OnBackPressedDispatcher
                val lifecycleObserver = listState as LifecycleOwner
                val observer = valueState as OnBackPressedCallback
                lifecycleOwner.addCallback(lifecycleObserver, observer)
                // The result is built from the same callback instance that was just registered.
                return DisposableResult(observer, 0)
            }
            1 -> {
                val lazyScope = scope as LazyListScope
                val itemList = items as List<*>
                // count is the list size, so indices from 0 until the size reach the item lambda;
                // with a null key, the position serves as each item's key.
                lazyScope.items(
                    count = itemList.size,
                    key = null,
                    contentType = ItemAccessLambda(itemList, 0),
                    itemContent = composableLambdaInstance(
                        key = -1091073711,
                        tracked = true,
                        block = LazyItemsContent(
                            0,
                            listState as SnapshotStateList<*>,
                            valueState as MutableState<*>,
                            itemList
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            else -> {
                val lazyScope = scope as LazyListScope
                val resultList = items as List<*>
                lazyScope.items(
                    count = resultList.size,
                    key = null,
                    contentType = ListIndexLambda(resultList, 9, ViewTreeLookup.NULL_RESULT),
                    itemContent = composableLambdaInstance(
                        key = -632812321,
                        tracked = true,
                        block = LazyItemsContent(
                            2,
                            listState as AppState,
                            valueState as MutableState<*>,
                            resultList
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
        }
    }
}
