package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Kind 0: deletes the entry of [key] (a number) from the entry list and takes its amount off the total held
 * by [state]. Kind 1: clears the entry list, the second list and the total held by [state].
 */
class DateConfirmCallback(
    private val list: SnapshotStateList<*>,
    private val key: Any?,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val index = list.indexOfFirst { (it as Pair<*, *>).first == key }
                if (index < 0) return
                val removed = list.removeAt(index) as Pair<*, *>
                val total = state as MutableState<Any?>
                total.value = (total.value as Number).toInt() - (removed.second as Number).toInt()
            }
            else -> {
                list.clear()
                (key as SnapshotStateList<*>).clear()
                (state as MutableState<Any?>).value = 0
            }
        }
    }
}
