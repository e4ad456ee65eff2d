/*
 * Backs two composable bodies with one class, picked by kind. Kind 0 renders a broker record's
 * Copy and Delete dropdown items; kind 1 renders two icon buttons, the first given a click
 * callback remembered across recompositions. The two public constructors fix kind and place their
 * arguments in first and second, which invoke casts back, so each constructor's placement and each
 * branch's casts must stay in step. invoke never reads its first argument.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.internal.ComposableLambda

class RecordMenuLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val state: MutableState<*>,
    val action: () -> Unit,
    // index for kind 0, changed flags for kind 1
    val flags: Int
) : (Any?, Composer, Int) -> Unit {

    /**
     * Kind 0: first holds the context, second the record, and flags the record's index, which is
     * handed to RecordAction.
     */
    constructor(
        index: Int,
        record: BrokerRecord,
        context: Context,
        state: MutableState<*>,
        action: () -> Unit
    ) : this(0, context, record, state, action, index)

    /**
     * Kind 1: first holds byRoom, second results, and flags the caller's changed flags.
     */
    constructor(
        byRoom: SnapshotStateList<String>,
        state: MutableState<*>,
        results: SnapshotStateList<BrokerRecord>,
        action: () -> Unit,
        changed: Int
    ) : this(1, byRoom, results, state, action, changed)

    // Kind 0: the copy and delete items of a record's menu
    @Suppress("UNCHECKED_CAST")
    private val menuItems: @Composable () -> Unit = {
        val record = second as BrokerRecord
        val context = first as Context
        DropdownMenuItem(
            text = RecordMenuComposables.firstItemText,
            onClick = RecordAction(context, record, state as MutableState<Any?>, flags)
        )
        DropdownMenuItem(
            text = RecordMenuComposables.secondItemText,
            onClick = KeypadAddClickHandler(record, action, context, state as MutableState<List<BrokerRecord>>, 2)
        )
    }

    // Kind 1: the clear button (its click remembered by invoke) and the action button
    private val iconButtons: @Composable (() -> Unit) -> Unit = { onClear ->
        IconButton(onClick = onClear, content = KeypadComposables.firstButtonContent)
        IconButton(onClick = action, content = KeypadComposables.secondButtonContent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                if ((p3 and 0x51) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1_200_700_639,
                            p3,
                            -1,
                            "com.valbetia.admin.RecordRowCard.<anonymous>.<anonymous> (BrokerRecordsActivity.kt:142)"
                        )
                    }
                    (menuItems as Function2<Composer, Int, Unit>)(p2, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> {
                if ((p3 and 0x51) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -993_160_950,
                            p3,
                            -1,
                            "com.valbetia.admin.keypad.KeypadScreen.<anonymous>.<anonymous> (KeypadScreen.kt:115)"
                        )
                    }
                    val byRoom = first as SnapshotStateList<String>
                    val results = second as SnapshotStateList<BrokerRecord>
                    // Fixed-key group around the remembered callback; the endReplaceableGroup
                    // below must pair with it.
                    p2.startReplaceableGroup(1_618_982_084)
                    // Uses or rather than || so changed is called for all three inputs on every
                    // pass, keeping each input's slot read and updated.
                    val changed = p2.changed(byRoom) or p2.changed(state) or p2.changed(results)
                    var value = p2.rememberedValue()
                    // A new DateConfirmCallback is built when any input changed or nothing is
                    // stored yet (Composer.Empty); otherwise the stored instance is reused, giving
                    // the first button a stable onClick.
                    if (changed || value === Composer.Empty) {
                        value = DateConfirmCallback(byRoom, results, state as MutableState<String>, 1)
                        p2.updateRememberedValue(value)
                    }
                    p2.endReplaceableGroup()
                    (iconButtons as ComposableLambda)(value as () -> Unit, p2, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}

/** Labels of the record menu's items. */
object RecordMenuComposables {
    val firstItemText: @Composable () -> Unit = { Text("Copy") }
    val secondItemText: @Composable () -> Unit = { Text("Delete") }
}
