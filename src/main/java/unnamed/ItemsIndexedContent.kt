/*
 * Draws one row of a lazy indexed list. It looks up the record at the given index, remembers a
 * select action keyed on selectedState, and passes both to the row composable. invoke follows the
 * composable calling convention: it fills in its own change bits for scope and index before
 * deciding whether the row can be skipped.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda

/**
 * lazy list ၏ itemsIndexed lambda ကို named class အဖြစ် ထုတ်ထားသည်။
 */
class ItemsIndexedContent(
    private val items: List<BrokerRecord>,
    private val label: String,
    private val selectedState: MutableState<Any?>,
    private val changed: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    // One record's card; invoke remembers its refresh action
    private val row: @Composable (Int, BrokerRecord, () -> Unit) -> Unit = { orderId, record, onSelect ->
        ComposableLayout.RecordRow(orderId, label, record, onSelect)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        var flags = flags
        // When the caller left the scope bits unset, the scope is compared here; 0x04 means
        // changed and 0x02 means unchanged.
        if (flags and 0x0E == 0) {
            flags = flags or if (composer.changed(scope)) 0x04 else 0x02
        }
        // The index bits work the same way: 0x20 means changed and 0x10 means unchanged.
        if (flags and 0x70 == 0) {
            flags = flags or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when the masked flags equal the unchanged pattern 0x92 and the composer is
        // currently skipping.
        if (flags and 0x2DB == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1091073711, flags, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)")

        // index must lie within items, or this throws IndexOutOfBoundsException.
        val record = items[index]
        val orderId = record.sequenceNumber
        // The group gives the remembered action a stable slot. A new StateUpdateAction is built
        // only on first composition (slot is Empty) or when selectedState changed.
        composer.startReplaceableGroup(1157296644)
        val selectChanged = composer.changed(selectedState)
        var rememberedSelect: Any? = composer.rememberedValue()
        if (selectChanged || rememberedSelect === Composer.Companion.Empty) {
            rememberedSelect = StateUpdateAction(selectedState, 1)
            composer.updateRememberedValue(rememberedSelect)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val onSelect = rememberedSelect as () -> Unit
        (row as ComposableLambda)(orderId, record, onSelect, composer, 0)

        if (isTraceInProgress()) traceEventEnd()
    }
}
