/*
 * Each sales time gets its own entry in top_close_numbers_store, keyed by "map_" plus the current
 * sales time id, holding a JSON object of numbers. A load parses the stored text afresh and a save
 * overwrites the whole entry, so an edit must load, change and save in that order.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Top-closed first digits, in `top_close_numbers_store`, for the current sales time. */
object NumberPrefs {

    private fun key(ctx: Context) = "map_" + (SalesTimes.getCurrentSalesTimeId(ctx))

    fun loadNumbers(ctx: Context): LinkedHashMap<String, Any> {
        val json = ctx.getSharedPreferences("top_close_numbers_store", Context.MODE_PRIVATE).getString(key(ctx), "{}") ?: "{}"
        val map = LinkedHashMap<String, Any>()
        try {
            val obj = JSONObject(json)
            for (k in obj.keys()) map[k] = obj.get(k)
        } catch (_: Exception) {}
        return map
    }

    fun saveNumbers(ctx: Context, map: Map<String, Any>) {
        val obj = JSONObject()
        map.forEach { (k, v) -> obj.put(k, v) }
        // The whole entry is replaced, and apply writes it to disk asynchronously.
        ctx.getSharedPreferences("top_close_numbers_store", Context.MODE_PRIVATE).edit().putString(key(ctx), obj.toString()).apply()
    }

    fun removeNumber(ctx: Context, number: String) {
        val map = loadNumbers(ctx)
        // Writes back only when the number was present, so removing an absent number costs no
        // write.
        if (map.remove(number) != null) saveNumbers(ctx, map)
    }

    fun prefsFor(ctx: Context) = loadNumbers(ctx)

    fun loadWinningNumbers(ctx: Context) = WinningNumberStore.loadWinningNumbers(ctx)

    @Composable
    fun WinningDrawContent(context: Context, entry: DateSelection?, onDismiss: () -> Unit, save: WinningNumberLambda) =
        AddWinningNumberDialog(context, entry, onDismiss, save)
}
