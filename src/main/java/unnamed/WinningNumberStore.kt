package unnamed

import android.content.Context

import java.time.LocalDate

import org.json.JSONObject

/**
 * One winning number as the list shows it: the date ([title]), the sales-time name ([subtitle]) and the
 * number ([value]); [timeId] is its key in the store.
 */
data class DateSelection(
    val title: String,
    val subtitle: String,
    val value: String,
    val timeId: String
)

typealias WinningNumberEntry = DateSelection

typealias WinningNumberInfo = DateSelection

/** The winning numbers: `winning_numbers_store/winning_numbers`, a JSON object {timeId: number} (no date). */
object WinningNumberStore {

    /** One entry per stored number, named after its sales time and dated with the app's selected date. */
    fun loadWinningNumbers(context: Context): List<WinningNumberEntry> {
        val json = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
            .getString("winning_numbers", "{}") ?: "{}"
        val obj = JSONObject(json)
        val date = selectedDate(context)
        val names = loadSalesTimes(context).associate { it.timeId to it.timeName }
        return obj.keys().asSequence()
            .map { timeId -> DateSelection(date, names[timeId] ?: timeId, obj.optString(timeId), timeId) }
            .toList()
    }

    /** The app's selected date (ISO), today when none is set. */
    fun selectedDate(context: Context): String =
        context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            .getString("selected_date", null) ?: LocalDate.now().toString()
}
