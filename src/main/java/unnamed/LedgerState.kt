/*
 * LedgerState.load reads the current sales time id and the selected date from
 * seller_settings_prefs, takes per-number totals from CommissionStore, and reads that time's
 * winning number from winning_numbers_store. It then derives the related numbers and the
 * estimates. Apart from the filter, showEstimate and winningNumber states the result is fixed, so
 * new totals need a fresh load.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject
import java.time.LocalDate

/**
 * What the ledger screen shows for the selected date and the current sales time: the amount per number over
 * all agents, the winning number with its related numbers (other orders and the two neighbours), and the
 * estimate of each number's profit or loss (net sales after commission less amount × multiplier).
 */
class LedgerState(
    val date: String,
    val timeName: String,
    val filter: MutableState<String>,
    val showEstimate: MutableState<Boolean>,
    val items: List<Pair<String, Int>>,
    val total: Int,
    val winningNumber: MutableState<Any?>,
    val related: Set<String>,
    val estimates: List<Triple<String, Int, Int>>,
    val profit: Int,
    val loss: Int,
) {
    companion object {
        fun load(context: Context, filter: MutableState<String>, showEstimate: MutableState<Boolean>): LedgerState {
            val prefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            val timeId = prefs.getString("current_sales_time_id", "") ?: ""
            val date = prefs.getString("selected_date", null) ?: LocalDate.now().toString()
            val salesTime = SalesTimes.loadSalesTimes(context).firstOrNull { it.timeId == timeId }
            // Only numbers with a positive amount are kept, ordered by amount descending and then
            // by number text, so on equal amounts "012" comes before "210".
            val items = CommissionStore.getTotals(context, date, timeId)
                .filter { it.second > 0 }
                .sortedWith(compareByDescending<Pair<String, Int>> { it.second }.thenBy { it.first })
            val total = items.sumOf { it.second }

            val stored = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
                .getString("winning_numbers", "{}") ?: "{}"
            // The winning numbers are one JSON object keyed by sales time id; when the id is
            // missing there is no three-character value and no related numbers are added.
            val winning = JSONObject(stored).optString(timeId, "")
            val related = LinkedHashSet<String>()
            // The other orders of the digits are collected and the number itself is removed. The
            // neighbours wrap at the ends: for 999, (999+1)%1000 is 0, padded to "000", and
            // (999+999)%1000 is "998".
            if (winning.length == 3) {
                collectPermutations(winning.toMutableList(), related, 0)
                related.remove(winning)
                // Three characters that are not digits get no neighbours.
                winning.toIntOrNull()?.let { n ->
                    related.add(((n + 1) % 1000).toString().padStart(3, '0'))
                    related.add(((n + 999) % 1000).toString().padStart(3, '0'))
                }
            }

            val commission = salesTime?.commission ?: 10.0
            val multiplier = salesTime?.multiplier ?: 80
            // The commission is cut to whole units before it is subtracted: a total of 1234 at 10%
            // gives 123.4, cut to 123, so net is 1111.
            val net = total - (total * commission / 100.0).toInt()
            // Each estimate is net less that number's payout: with net 1111, amount 10 and
            // multiplier 80 it is 1111 − 800 = 311. The list is sorted best first.
            val estimates = items
                .map { (number, amount) -> Triple(number, amount, net - amount * multiplier) }
                .sortedByDescending { it.third }
            // Profit sums the positive estimates and loss sums the size of the negative ones, so
            // both are non-negative.
            return LedgerState(
                date,
                salesTime?.timeName ?: timeId,
                filter,
                showEstimate,
                items,
                total,
                mutableStateOf<Any?>(winning),
                related,
                estimates,
                estimates.filter { it.third > 0 }.sumOf { it.third },
                estimates.filter { it.third < 0 }.sumOf { -it.third },
            )
        }
    }
}
