/*
 * Keeps each commission's debt rows in memory and mirrors them to shared preferences as one JSON
 * string that maps each commission id to an array of row objects. Reads go through getDebts, which
 * loads the data on first use. removeDebt edits the in-memory list and then rewrites the whole
 * store. Each save also increments the app state's debtVersion.
 */
package unnamed

import android.content.Context
import com.valbetia.admin.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object DebtStore {
    val commissionDebts = ConcurrentHashMap<String, MutableList<DebtEntry>>()
    var loaded = false

    fun loadDebts() {
        if (loaded) return
        // The flag is set before reading, so a missing context or a parse failure is never
        // retried. A failure partway through keeps the commissions that were read before the bad
        // entry.
        loaded = true
        val prefs = AppState.appContext?.getSharedPreferences("debt_store", Context.MODE_PRIVATE) ?: return
        try {
            val jsonStr = prefs.getString("debts", "{}") ?: "{}"
            val obj = JSONObject(jsonStr)
            commissionDebts.clear()
            for (commId in obj.keys()) {
                val arr = obj.getJSONArray(commId)
                val list = mutableListOf<DebtEntry>()
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    // isCleared defaults to false when absent, but the other four fields are
                    // required; a missing one ends the whole load.
                    list.add(
                        DebtEntry(
                            item.getString("date"),
                            item.getString("timeOfDay"),
                            item.getString("type"),
                            item.getInt("amount"),
                            item.optBoolean("isCleared", false)
                        )
                    )
                }
                commissionDebts[commId] = list
            }
        } catch (_: Throwable) {}
    }

    fun saveDebts() {
        val prefs = AppState.appContext?.getSharedPreferences("debt_store", Context.MODE_PRIVATE) ?: return
        try {
            val obj = JSONObject()
            for ((commId, datesMap) in commissionDebts) {
                val arr = JSONArray()
                for (debt in datesMap) {
                    val obj2 = JSONObject()
                    obj2.put("date", debt.date)
                    obj2.put("timeOfDay", debt.timeOfDay)
                    obj2.put("type", debt.type)
                    obj2.put("amount", debt.amount)
                    obj2.put("isCleared", debt.isCleared)
                    arr.put(obj2)
                }
                obj.put(commId, arr)
            }
            prefs.edit().putString("debts", obj.toString()).apply()
            MainActivity.appState.debtVersion++ // Notify Compose state changes immediately
        } catch (_: Throwable) {}
    }

    fun getDebts(commissionId: String): List<DebtEntry> {
        loadDebts()
        // toList returns a copy, so callers cannot change the stored list through the result.
        return commissionDebts[commissionId]?.toList() ?: emptyList()
    }

    fun removeDebt(idx: Int, commissionId: String) {
        loadDebts()
        commissionDebts[commissionId]?.let { list ->
            if (idx in list.indices) {
                list.removeAt(idx)
                saveDebts()
            }
        }
    }

    /** Sums of the agent's uncleared payable and receivable rows. */
    fun getTotals(commissionId: String): Pair<Int, Int> {
        // Example: open payable rows of 100, an open receivable row of 40 and a cleared payable
        // row of 30 give (100, 40). Rows of any other type count in neither sum.
        val open = getDebts(commissionId).filter { !it.isCleared }
        return open.filter { it.type == "payable" }.sumOf { it.amount } to open.filter { it.type == "receivable" }.sumOf { it.amount }
    }

    fun ensureLoaded() = loadDebts()

    fun save() = saveDebts()
}
