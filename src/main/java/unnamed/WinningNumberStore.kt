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

/**
 * The winning numbers: `winning_numbers_store/winning_numbers`, a JSON object {timeId: number}, and beside it
 * `winning_dates`, {timeId: date} of the draw the form saved each number for.
 */
object WinningNumberStore {

    /** One entry per stored number, named after its sales time and dated with its draw (else the app's selected date). */
    fun loadWinningNumbers(context: Context): List<WinningNumberEntry> {
        val json = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
            .getString("winning_numbers", "{}") ?: "{}"
        val obj = JSONObject(json)
        val dates = drawDates(context)
        val date = selectedDate(context)
        val names = loadSalesTimes(context).associate { it.timeId to it.timeName }
        return obj.keys().asSequence()
            .map { timeId -> DateSelection(dates.optString(timeId, date), names[timeId] ?: timeId, obj.optString(timeId), timeId) }
            .toList()
    }

    /** The draw date (ISO) each number was saved for, by sales time id. */
    fun drawDates(context: Context): JSONObject = JSONObject(
        context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE).getString("winning_dates", "{}") ?: "{}"
    )

    /** Whether the stored number of [timeId] is the draw of [date]; a number stored without a date counts for any. */
    fun isFor(context: Context, timeId: String, date: String): Boolean = drawDates(context).optString(timeId, date) == date

    /** The app's selected date (ISO), today when none is set. */
    fun selectedDate(context: Context): String =
        context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            .getString("selected_date", null) ?: LocalDate.now().toString()
}
