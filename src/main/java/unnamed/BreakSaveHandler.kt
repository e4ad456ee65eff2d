/*
 * Saves the pending break list under a broker name when invoked with that name, then records
 * snapshot lists and clears the saving flag. It reads the selected date and current sales time id
 * from AppState, replaces the broker's entries in BreakStore, and writes two JSON strings keyed by
 * that date and time id into the "break_snapshot_store" preferences. TextCodec turns those lists
 * into JSON text.
 */
package unnamed

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import org.json.JSONArray

class BreakSaveHandler(
    appState: AppState,
    val amounts: List<Any?>,
    index: Int,
    val pendingItems: List<Any?>,
    val context: Context,
    val firstList: List<Any?>,
    val savedCount: MutableState<Int>,
    val isSaving: MutableState<Boolean>
) : (String) -> Unit {
    override operator fun invoke(brokerName: String) {
        // Check existing data
        BreakStore.getEntries(
            AppState.getCurrentSalesTimeId(),
            AppState.getSelectedDate()
        )
        
        val saveDate = AppState.getSelectedDate()
        val saveTimeId = AppState.getCurrentSalesTimeId()
        
        // With nothing pending, the stores are left untouched and only a toast is shown.
        if (pendingItems.isNotEmpty()) {
            // Remove old data first
            BreakStore.remove(brokerName)
            // Save new data under the broker name
            BreakStore.save(brokerName, saveDate, saveTimeId, pendingItems)
            // Save snapshots: first=firstList, second=empty
            val second = emptyList<Any?>()
            // Keys combine a prefix, the date and the time id, so each date and sales time keeps
            // one pair of snapshots that a later save overwrites; apply writes to disk
            // asynchronously.
            val editor = context.getSharedPreferences("break_snapshot_store", Context.MODE_PRIVATE).edit()
            editor.putString("first_" + saveDate + "_" + saveTimeId, TextCodec.encodeList(firstList))
            editor.putString("second_" + saveDate + "_" + saveTimeId, TextCodec.encodeList(second))
            editor.apply()
            
            savedCount.value += 1
            Toast.makeText(context, "$brokerName သို့ စာရင်းပို့ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            BreakStore.getEntries(
                AppState.getCurrentSalesTimeId(),
                AppState.getSelectedDate()
            )
        } else {
            Toast.makeText(context, "တင်ရန် စာရင်းမရှိတော့ပါ", Toast.LENGTH_SHORT).show()
        }
        
        // Cleared on both paths, so the caller's saving state ends after each invocation.
        isSaving.value = false
    }
}

/** Writes a snapshot list as text: a JSON array, each (number, amount) pair as a two-element array. */
object TextCodec {
    fun encodeList(list: List<Any?>): String {
        val array = JSONArray()
        // Items that are not a Pair are put unchanged; for example, [Pair("12", 500), 7] becomes
        // [["12",500],7].
        list.forEach { item ->
            if (item is Pair<*, *>) array.put(JSONArray().put(item.first).put(item.second)) else array.put(item)
        }
        return array.toString()
    }
}
