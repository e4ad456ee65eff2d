/*
 * Keeps an in-memory audit list of voucher actions, newest first, and persists it as a JSON array
 * string in SharedPreferences. The list is loaded once on demand through AppState's app context;
 * each recorded deletion is then put at the front and the whole list is written back. The
 * shorter-named functions at the end forward to the main ones. Without an app context, loading and
 * saving both do nothing.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Voucher Audit Trail - ဘောင်ချာ လုပ်ဆောင်ချက် မှတ်တမ်း
 */
object VoucherAuditStore {

    /**
     * Index 0 holds the newest entry, because new entries are inserted at the front.
     */
    val entries = mutableListOf<AuditEntry>()
    /**
     * The flag is set before reading, so a load that fails or has no context is not tried again.
     */
    var loaded = false

    /**
     * Adds a "delete" entry to the front of the audit list and saves the list.
     */
    fun recordDeletion(slotIndex: Int, sessionNumber: Int, commissionId: String, commissionName: String, number: String, salesTimeId: String) {
        // For number "25" and amount 1500, oldValue becomes "25 = 1,500".
        val entry = AuditEntry(
            type = "delete",
            cid = commissionId,
            cname = commissionName,
            slotIndex = slotIndex,
            salesTimeId = salesTimeId,
            timestamp = currentTimestamp(),
            oldValue = "$number = ${sessionNumber.formatNumber()}",
            newValue = ""
        )
        // Loading first means the save below writes the new entry together with the stored
        // history, not in place of it.
        loadEntries()
        entries.add(0, entry)
        saveEntries()
    }

    /**
     * US grouping uses commas: 1234567 becomes "1,234,567".
     */
    fun Int.formatNumber() = NumberFormat.getNumberInstance(Locale.US).format(this)

    /**
     * Any formatting failure yields an empty timestamp.
     */
    fun currentTimestamp(): String = try {
        SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()).format(java.util.Date())
    } catch (_: Throwable) {
        ""
    }

    // Reads the stored entries only on the first call
    fun loadEntries() {
        if (loaded) return
        loaded = true
        val prefs = AppState.appContext?.getSharedPreferences("voucher_audit_store", Context.MODE_PRIVATE) ?: return
        try {
            val json = prefs.getString("audit_entries", "[]") ?: "[]"
            val arr = JSONArray(json)
            // Clearing happens only after the JSON parses, so unparseable text leaves the list as
            // it was; a bad element keeps the entries added before it.
            entries.clear()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // Missing keys fall back to 0 or an empty string.
                entries.add(AuditEntry(
                    id = obj.optLong("id", 0),
                    type = obj.optString("type", ""),
                    cid = obj.optString("cid", ""),
                    cname = obj.optString("cname", ""),
                    slotIndex = obj.optInt("si", 0),
                    salesTimeId = obj.optString("stid", ""),
                    timestamp = obj.optString("ts", ""),
                    oldValue = obj.optString("old", ""),
                    newValue = obj.optString("new", "")
                ))
            }
        } catch (_: Throwable) {}
    }

    fun saveEntries() {
        val ctx = AppState.appContext ?: return
        val prefs = ctx.getSharedPreferences("voucher_audit_store", Context.MODE_PRIVATE)
        try {
            val arr = JSONArray()
            // Only the 500 newest entries are written; older ones stay in memory until the next
            // process start.
            entries.take(500).forEach { e ->
                val obj = JSONObject().apply {
                    put("id", e.id)
                    put("type", e.type)
                    put("cid", e.cid)
                    put("cname", e.cname)
                    put("si", e.slotIndex)
                    put("stid", e.salesTimeId)
                    put("ts", e.timestamp)
                    put("old", e.oldValue)
                    put("new", e.newValue)
                }
                arr.put(obj)
            }
            prefs.edit().putString("audit_entries", arr.toString()).apply()
        } catch (_: Throwable) {}
    }

    // The names the voucher screens call these by

    fun logDelete(slotIndex: Int, amount: Int, commissionId: String, commissionName: String, number: String, salesTimeId: String) =
        recordDeletion(slotIndex, amount, commissionId, commissionName, number, salesTimeId)

    fun timestamp() = currentTimestamp()

    fun formatAmount(amount: Int) = amount.formatNumber()

    fun ensureLoaded() = loadEntries()

    fun save() = saveEntries()

    @JvmName("entryList")
    fun getEntries(): List<AuditEntry> = entries
}
