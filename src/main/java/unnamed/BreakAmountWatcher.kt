/*
 * A TextWatcher that mirrors typed amounts into a Compose state and into the seller_settings_prefs
 * store. The key is chosen by mode and by the current sales time id, and only onTextChanged does
 * any work.
 */
package unnamed

import android.content.Context

class BreakAmountWatcher(
    val context: Context,
    val state: androidx.compose.runtime.MutableState<String>,
    val mode: Int
) : android.text.TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val sales = s?.toString() ?: ""
        when (mode) {
            0 -> {
                // Keeps only digits, and at most 8 of them, so "1,2a34" becomes "1234" and the
                // largest value, 99999999, still fits in an Int.
                val clean = sales.filter { it.isDigit() }.take(8)
                LocalSelectedDate
                // Writes only on a real change, so setting the same text again rewrites neither
                // the state nor the preferences.
                if (clean != state.value) {
                    state.value = clean
                    val timeId = context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).getString("current_sales_time_id", "") ?: ""
                    // An empty result stores 0; apply() writes asynchronously.
                    val cleanInt = clean.toIntOrNull() ?: 0
                    val cleanKey = "break_amount_1_" + timeId
                    context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).edit().putInt(cleanKey, cleanInt).apply()
                }
            }
            else -> {
                val clean = sales.filter { it.isDigit() }.take(8)
                if (clean != state.value) {
                    state.value = clean
                    val timeId = context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).getString("current_sales_time_id", "") ?: ""
                    val cleanInt = clean.toIntOrNull() ?: 0
                    // Any mode other than 0 stores under the break_amount_2_ prefix instead of
                    // break_amount_1_.
                    val cleanKey = "break_amount_2_" + timeId
                    context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).edit().putInt(cleanKey, cleanInt).apply()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {} else -> {}
        }
    }
    override fun afterTextChanged(s: android.text.Editable?) {
        when (mode) {
            0 -> {} else -> {}
        }
    }
}
