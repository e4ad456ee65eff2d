/*
 * When run, finds how much of each number's total above the threshold is not yet covered by sold
 * brakes for the current sales time and date. Any remainder is saved under itemName and a toast is
 * shown. visibleState is then cleared in both outcomes.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class SyncAndNotifyAction(
    appState: AppState,
    private val itemName: String,
    private val pairs: List<Pair<String, Int>>,
    private val threshold: Int,
    private val context: Context,
    private val countState: MutableState<Int>,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val sold = BreakStore.getBrakeTotals(AppState.currentSalesTimeId, AppState.selectedDate)
        val diff = pairs.mapNotNull { (n, tot) ->
            val tbl = (tot - threshold).coerceAtLeast(0)
            // With a total of 5000, threshold 3000 and 500 sold, this gives 1500; results of zero
            // or less are dropped.
            val brk = (tbl - (sold[n] ?: 0)).coerceAtLeast(0)
            if (brk > 0) n to brk else null
        }.sortedWith(compareByDescending<Pair<String,Int>>{ it.second }.thenBy{ it.first.toIntOrNull()?:999 })
        if (diff.isNotEmpty()) {
            BreakStore.addTarget(itemName)
            BreakStore.saveBrakes(itemName, AppState.selectedDate, AppState.currentSalesTimeId, diff)
            Toast.makeText(context, "$itemName သို့ စာရင်းပို့ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            // countState goes up only when something was saved.
            countState.value++
        } else {
            Toast.makeText(context, "တင်ရန် စာရင်းမရှိတော့ပါ", Toast.LENGTH_SHORT).show()
        }
        visibleState.value = false
    }
}
