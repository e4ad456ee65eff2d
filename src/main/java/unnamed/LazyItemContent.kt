/*
 * Renders one row of a lazy list in one of two forms, chosen by which constructor built it. The
 * first constructor sets branch 0, a tappable broker name passed to a String handler; the second
 * sets branch 1, a long-pressable row built from a DateSelection with its selection state
 * captured. invoke folds the scope and index change checks into the caller's flags, skips when
 * nothing changed, and otherwise runs that branch's row lambda with the same composer.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class LazyItemContent : (LazyItemScope, Int, Composer, Int) -> Unit {
    private val branch: Int
    private val rows: List<*>
    /**
     * Holds a (String) -> Unit handler for branch 0 or a MutableState for branch 1; each row
     * lambda casts it back, and only the matching constructor sets each kind.
     */
    private val captured: Any

    /**
     * flag is not stored; rows must hold Strings for this branch.
     */
    constructor(rows: List<*>, captured: (String) -> Unit, flag: Int) {
        branch = 0
        this.rows = rows
        this.captured = captured
    }

    /**
     * rows must hold DateSelection items; the index is shown one-based, so index 0 displays 1.
     */
    constructor(rows: List<*>, state: MutableState<*>) {
        branch = 1
        this.rows = rows
        this.captured = state
    }

    // Branch 0: a broker name; tapping it hands the name to the save handler
    private val brokerRow: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val handler = captured as (String) -> Unit
        val s = rows[index] as String
        val modifier = Modifier.fillMaxWidth()

        val onClick = remember(handler, s) { MultiActionLambda(1, handler, s) }
        Text(
            text = s,
            modifier =
                modifier
                    .clickable(onClick = onClick)
                    .padding(horizontal = 0.dp, vertical = 12.dp),
        )
    }

    // Branch 1: a numbered selection row; a long press makes it the selected one
    @OptIn(ExperimentalFoundationApi::class)
    private val selectionRow: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val selectionState = captured as MutableState<*>
        val selection = rows[index] as DateSelection
        val onClick = remember(selectionState, selection) { MultiActionLambda(5, selection, selectionState) }
        val modifier =
            Modifier.fillMaxWidth()
                .combinedClickable(
                    onLongClick = onClick,
                    onClick = NoOpLambda.unitLambdaF as () -> Unit,
                )
                .padding(horizontal = 8.dp, vertical = 12.dp)

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 0.5, 1.5, 1 and 1 sum to 4, so the number column gets 0.5 / 4 = 12.5% of the
            // width and the title 37.5%.
            Text(
                text = (index + 1).toString(),
                modifier = Modifier.weight(0.5f),
                textAlign = TextAlign.Center,
            )
            Text(
                text = selection.title,
                modifier = Modifier.weight(1.5f),
                textAlign = TextAlign.Center,
            )
            Text(text = selection.subtitle, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
            Text(text = selection.value, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        when (branch) {
            0 -> {
                // If the caller left the scope bits under mask 14 clear, adds 4 when the composer
                // reports the scope changed and 2 otherwise; caller-set bits are kept as given.
                var i =
                    if (changedFlags and 14 == 0)
                        changedFlags or (if (composer.changed(scope)) 4 else 2)
                    else changedFlags
                if (changedFlags and 112 == 0) {
                    // Same for index under mask 112: 32 when changed, 16 when not.
                    i = i or if (composer.changed(index)) 32 else 16
                }

                // Example: caller flags 128 with scope and index unchanged give 128 | 2 | 16 =
                // 146, so the row is skipped if the composer is skipping; a changed index gives
                // 128 | 2 | 32 = 162, which masks to 130 and recomposes.
                if (i and 731 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                if (isTraceInProgress()) {
                    traceEventStart(
                        -632812321,
                        i,
                        -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)",
                    )
                }

                (brokerRow as ComposableLambda)(scope, index, composer, i)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> {
                // Same flag folding and skip test as branch 0; only the trace key and the row
                // lambda differ.
                var i =
                    if (changedFlags and 14 == 0)
                        changedFlags or (if (composer.changed(scope)) 4 else 2)
                    else changedFlags
                if (changedFlags and 112 == 0) {
                    i = i or if (composer.changed(index)) 32 else 16
                }

                if (i and 731 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                if (isTraceInProgress()) {
                    traceEventStart(
                        -1091073711,
                        i,
                        -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)",
                    )
                }

                (selectionRow as ComposableLambda)(scope, index, composer, i)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
