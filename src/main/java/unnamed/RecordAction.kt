/*
 * A click action with two jobs, chosen by the secondary constructor that built it. The record form
 * sets the state to false, copies a broker record as text to the clipboard and shows a toast. The
 * list form removes one UiEntry by index, subtracts its amount from the running total held in the
 * state, and removes the matching pair from its Batch, dropping the batch once it is empty. Both
 * lists are snapshot state, so Compose readers recompose after a removal.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class RecordAction private constructor(
    private val kind: Int,
    private val index: Int,
    private val totalState: MutableState<Any?>,
    private val source: Any?,
    private val target: Any?
) : Function0<Unit>  {

    override fun invoke() {
        when (kind) {
            0 -> {
                val record = target as BrokerRecord
                totalState.value = false
                val context = source as Context
                val timeId = record.timeOfDay
                // Maps the time id to its name through the stored sales times, falling back to the
                // raw id when none matches.
                val timeName = loadSalesTimes(context).associateBy { it.timeId }[timeId]?.timeName ?: timeId
                val sb = buildString {
                    // The header is the index padded to two digits, so 7 gives "07 - name",
                    // followed by a blank line. Each item then becomes one "number=amount" line.
                    append("${index.toString().padStart(2, '0')} - $timeName").append('\n').appendLine()
                    record.items.forEach { appendLine("${it.number}=${it.amount}") }
                    appendLine()
                    // %,d adds locale grouping separators; for example, 1500000 becomes
                    // "1,500,000" in an English locale.
                    append("Total ${"%,d".format(record.total)}").append('\n')
                }

                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("record", sb)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "ကော်ပီယူပီးပါပီ", Toast.LENGTH_SHORT).show()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val batches = target as SnapshotStateList<Batch>
                @Suppress("UNCHECKED_CAST")
                val numbers = source as SnapshotStateList<UiEntry>
                // An out-of-range index is ignored, so a second click on a row already removed
                // does nothing.
                if (index < 0 || index >= numbers.size) return
                val removed = numbers.removeAt(index)
                // The state must hold a Number: a total of 500 minus a removed 200 leaves 300.
                totalState.value = (totalState.value as Number).toInt() - removed.amount

                // The entry's batchId is matched against batch timestamps. Only the first pair
                // with the same label and amount is removed, so any duplicate pairs stay.
                val batch = batches.find { it.timestamp == removed.batchId }
                if (batch != null) {
                            val idx = batch.numbers.indexOfFirst { it.first == removed.numLabel && it.second == removed.amount }
                            if (idx >= 0) {
                                batch.numbers.removeAt(idx)
                            }
                            if (batch.numbers.isEmpty()) {
                                batches.remove(batch)
                            }
                }
            }
        }
    }

    constructor(context: Context, record: BrokerRecord, state: MutableState<Any?>, i: Int) :
            this(0, i, state, context, record)

    /**
     * The first list is the UiEntry list, stored as source, and the second is the Batch list,
     * stored as target.
     */
    constructor(index: Int, list: SnapshotStateList<*>, list1: SnapshotStateList<*>, state: MutableState<Any?>) :
            this(1, index, state, list, list1)
}
