/*
 * Fills a lazy list with one clickable text row per entry of items. ResultsListBuilder runs as the
 * list's content block and registers items.size rows. Each row builds a ResultsRowContent from the
 * builder's fields and composes it. A tap on a row runs a SyncAndNotifyAction that receives the
 * app state, the totals, the limit, the Android context and the two MutableState values.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * context holds the AppState, while androidContext is the Android Context; comparisonType reaches
 * each row as its limit.
 */
class ResultsListBuilder(
    private val items: List<Any>,
    private val context: AppState,
    private val dataList: List<Any>,
    private val comparisonType: Int,
    private val androidContext: Context,
    private val state: MutableState<Int>,
    private val selectedItem: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope): Unit {
        // A null key keys rows by position; ItemAccessLambda(items, 3) is passed as the content
        // type. A fresh ResultsRowContent is built on every composition of each row and given
        // change flags of 0.
        lazyListScope.items(
            items.size,
            null,
            ItemAccessLambda(items, 3),
        ) { index ->
            ResultsRowContent(
                items,
                context,
                dataList,
                comparisonType,
                androidContext,
                state,
                selectedItem
            ).invoke(this, index, currentComposer, 0)
        }
        return Unit
    }
}

/**
 * One broker of the transfer list: tapping it passes the amounts above the limit that no broker has yet
 * to that broker (SyncAndNotifyAction) and closes the dialog.
 */
class ResultsRowContent(
    private val brokers: List<Any>,
    private val appState: AppState,
    private val totals: List<Any>,
    private val limit: Int,
    private val context: Context,
    private val refreshCount: MutableState<Int>,
    private val showDialog: MutableState<Boolean>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val broker = brokers[index] as String
        val onClick = remember(broker) {
            // Only broker is the remember key, so the action is rebuilt when the broker at this
            // row changes, but the same broker keeps its first action even if totals or limit
            // differ later. The cast of totals is unchecked, so wrong element types surface only
            // where the pairs are read.
            SyncAndNotifyAction(appState, broker, totals as List<Pair<String, Int>>, limit, context, refreshCount, showDialog)
        }
        Text(
            text = broker,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 12.dp),
        )
    }

    /**
     * Passes the caller's change flags through untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as ComposableLambda)(scope, index, composer, changed)
    }
}
