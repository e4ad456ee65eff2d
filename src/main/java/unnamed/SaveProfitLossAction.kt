/*
 * Stores the negated sign as profitLoss, along with the current sales time id, in the
 * BreakProfitLossPrefs preferences, then shows a short toast.
 */
package unnamed

import android.content.Context

class SaveProfitLossAction(private val context: Context, private val sign: Int): Function0<Unit> {
	override fun invoke() {
		// A sign of 1 is stored as -1, and -1 as 1.
		val value = -(sign)
		val ctx = context
		val prefs = ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
		// With no current sales time id, an empty string is stored.
		val currentTimeId = prefs.getString("current_sales_time_id", "") ?: ""
		ctx.getSharedPreferences("BreakProfitLossPrefs", Context.MODE_PRIVATE)
			.edit()
			.putInt("profitLoss", value)
			.putString("timeId", currentTimeId)
			.apply()
		android.widget.Toast.makeText(ctx, "\u101e\u102d\u1019\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", android.widget.Toast.LENGTH_SHORT).show()
	}
}
