/*
 * Writes one calculator summary as a JSON object holding the winning numbers, both multipliers,
 * the date range and the sell routes. A new summary for a time filter replaces the earlier one.
 * Instances wrap the application context, so they hold no activity.
 */
package unnamed

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

/**
 * The summaries the calculator saves: one JSON object per sales time filter, in
 * `seller_settings_prefs/<timeFilter>_result_map` (the reset clears `morning_result_map`/`evening_result_map`).
 */
class ResultRepository private constructor(private val context: Context) {

    fun saveResults(
        winningNumbers: String,
        multiplier: Int,
        closeMultiplier: Int,
        startDate: String,
        endDate: String,
        timeFilter: String,
        sellRoutes: List<Triple<String, String, String>>
    ) {
        val routes = JSONArray()
        // Each route triple becomes an object with label, route and time fields, kept in list
        // order.
        sellRoutes.forEach { (label, route, time) ->
            routes.put(JSONObject().put("label", label).put("route", route).put("time", time))
        }
        val result = JSONObject()
            .put("winningNumbers", winningNumbers)
            .put("multiplier", multiplier)
            .put("closeMultiplier", closeMultiplier)
            .put("startDate", startDate)
            .put("endDate", endDate)
            .put("sellRoutes", routes)
        // The key comes from timeFilter, so "morning" writes morning_result_map. apply writes
        // asynchronously.
        context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("${timeFilter}_result_map", result.toString())
            .apply()
    }

    companion object {
        /**
         * Each call makes a new instance over the application context.
         */
        fun getInstance(context: Context) = ResultRepository(context.applicationContext)
    }
}
