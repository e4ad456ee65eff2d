package unnamed

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.snapshots.SnapshotStateList

class RecordMenuLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val state: MutableState<*>,
    val action: () -> Unit,
    // index for kind 0, changed flags for kind 1
    val flags: Int
) : (Any?, Composer, Int) -> Unit {

    constructor(
        index: Int,
        record: BrokerRecord,
        context: Context,
        state: MutableState<*>,
        action: () -> Unit
    ) : this(0, context, record, state, action, index)

    constructor(
        byRoom: SnapshotStateList<String>,
        state: MutableState<*>,
        results: SnapshotStateList<BrokerRecord>,
        action: () -> Unit,
        changed: Int
    ) : this(1, byRoom, results, state, action, changed)

    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val record = second as BrokerRecord
                val context = first as Context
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
                    DropdownMenuItem(
                        text = RecordMenuComposables.firstItemText,
                        onClick = RecordAction(context, record, state as MutableState<BrokerRecord?>, flags)
                    )
                    DropdownMenuItem(
                        text = RecordMenuComposables.secondItemText,
                        onClick = KeypadAddClickHandler(record, action, context, state as MutableState<List<BrokerRecord>>, 2)
                    )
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
                    p2.startReplaceableGroup(1_618_982_084)
                    val changed = p2.changed(byRoom) or p2.changed(state) or p2.changed(results)
                    var value = p2.rememberedValue()
                    if (changed || value === Composer.Empty) {
                        value = DateConfirmCallback(byRoom, results, state as MutableState<String>, 1)
                        p2.updateRememberedValue(value)
                    }
                    p2.endReplaceableGroup()
                    IconButton(onClick = value as () -> Unit, content = KeypadComposables.firstButtonContent)
                    IconButton(onClick = action, content = KeypadComposables.secondButtonContent)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
