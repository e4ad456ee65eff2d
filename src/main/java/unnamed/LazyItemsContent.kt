/*
 * Supplies one four-argument Compose item lambda for lazy lists and renders a different row
 * depending on kind. For each index, invoke first settles the change flags for the scope and the
 * index and skips the item when nothing changed. It then renders a numbered entry row with a
 * remembered delete callback, a number and amount row coloured against a highlighted value and a
 * set, or a commission card. The data and state fields hold different types for each kind, and
 * entries is always read at the item index.
 */
package unnamed

import androidx.compose.foundation.border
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * For kind 0, data is a SnapshotStateList and state a MutableState. For kind 1, data is the
 * highlighted String and state a Set. For any other kind, data is an AppState and state a
 * MutableState holding a String.
 */
class LazyItemsContent(
    @JvmField val kind: Int,
    @JvmField val data: Any?,
    @JvmField val state: Any?,
    @JvmField val entries: List<*>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // Kind 2: an agent's commission card
    private val card: @Composable (Commission) -> Unit = { commission ->
        SettingsComponents.commissionDetailCard(
            commission.commissionId,
            commission.name,
            commission.commissionRate,
            data as AppState,
            (state as MutableState<*>).value as String,
        )
    }

    // Kind 1: a number and its amount, red when it is the highlighted number, amber when in the set
    private val highlightRow: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val pair = entries[index] as Pair<String, Int>
        val playNumber = pair.first
        val amount = pair.second
        val highlighted = data as String
        val isMatch = !highlighted.isBlank() && !playNumber.isBlank() && playNumber == highlighted
        val isKnown = !isMatch && !playNumber.isBlank() && (state as Set<*>).contains(playNumber)
        val textColor = if (isMatch) Color.Red else if (isKnown) Color(0xFFFFC107) else Color.Unspecified
        Row(
            modifier = Modifier.fillMaxWidth().border(0.5.dp, Color.Gray),
            horizontalArrangement = Arrangement.Start
        ) {
            // Colour is chosen above with this precedence: with highlighted "12" and set
            // {"12","34"}, row "12" is red because a match skips the set check, row "34" is amber,
            // and a blank number keeps the default colour. Both texts have weight 1, so each takes
            // half of the row.
            Text(
                text = playNumber,
                modifier = Modifier.weight(1.0f).padding(8.dp),
                color = textColor,
                textAlign = TextAlign.Center
            )
            // The amount is shown with toString and is end-aligned, in the same colour as the
            // number.
            Text(
                text = amount.toString(),
                modifier = Modifier.weight(1.0f).padding(8.dp),
                color = textColor,
                textAlign = TextAlign.End
            )
        }
    }

    // Kind 0: a numbered entry with its amount; its delete action is remembered by invoke
    private val entryRow: @Composable (Int, String, Int, () -> Unit) -> Unit = { index, playNumber, amount, onDelete ->
        BrokerRowCard(
            index = index + 1,
            brokerName = playNumber,
            amount = amount,
            onClick = onDelete
        )
    }

    /**
     * Each call renders one item at index, so entries must hold at least index + 1 elements of the
     * type that kind expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the item scope and the index
        var flags = changed
        // The composer is asked about the scope only when the caller left that part of the flags
        // unset; the index is checked the same way below.
        if ((changed and 14) == 0) {
            flags = changed or if (composer.changed(scope)) 4 else 2
        }
        if ((flags and 112) == 0) {
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // When neither argument changed and the composer allows skipping, the item's previous
        // output is kept and nothing below runs.
        if ((flags and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The nested ifs give three branches: kind 0 goes to the last else, kind 1 goes to the
        // middle else, and every other kind renders a commission card.
        if (kind != 0) if (kind != 1) {
            if (isTraceInProgress()) {
                // Each traceEventStart runs only while tracing is in progress and is matched by a
                // traceEventEnd after the content.
                traceEventStart(-632812321, flags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            // The card receives 0 as its change flags, while the highlight row is passed the flags
            // computed above.
            val commission = entries[index] as Commission
            (card as ComposableLambda)(commission, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, flags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            (highlightRow as ComposableLambda)(scope, index, composer, flags)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, flags, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)")
            }
            val pair = entries[index] as Pair<String, Int>
            val playNumber = pair.first
            val amount = pair.second
            val rows = data as SnapshotStateList<*>
            val mutableState = state as MutableState<*>
            // The delete callback is remembered in its own group and rebuilt only when the list,
            // the number or the state changes, or when nothing is stored yet. Otherwise the same
            // instance is passed to the row on each recomposition.
            composer.startReplaceableGroup(1618982084)
            val invalid = composer.changed(rows) or composer.changed(playNumber) or composer.changed(mutableState)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue === Composer.Empty) {
                // The callback is built from the row list, this entry's number and the shared
                // state.
                rememberedValue = DateConfirmCallback(rows, playNumber, mutableState, 0)
                composer.updateRememberedValue(rememberedValue)
            }
            // This must close the group opened by startReplaceableGroup; unbalanced groups corrupt
            // the composition.
            composer.endReplaceableGroup()
            (entryRow as ComposableLambda)(index, playNumber, amount, rememberedValue as () -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
