/*
 * Builds a Compose settlement screen that lists commission cards for one chosen sales time.
 * SettingsScreen keeps the chosen time id and the picker's visibility in remembered state. Picking
 * a time in SalesTimePickerDialog changes the id, which re-sorts the commissions and is passed to
 * each CommissionDetailCard as its time filter. Each card filters its commission's submissions,
 * splits the total by the commission rate and works out payouts against winning numbers read as
 * JSON from the "winning_numbers_store" preferences. A long press sends the card's figures to
 * onCommissionDetailLongClick, and SettingsComponents exposes the composables under lower-case
 * names.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.SalesTime
import org.json.JSONObject

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommissionDetailCard(
    commissionId: String,
    commissionName: String,
    commissionRateStr: String,
    appState: AppState,
    timeFilter: String
) {
    val context = LocalContext.current
    // Submissions of this commission for the selected time
    val submissions = remember(commissionId, AppState.getCurrentSalesTimeId(), appState.getSelectedIndex(), timeFilter) {
        CommissionStore.getSubmissions(commissionId)
            .filter { timeFilter == "all" || it.timeOfDay == timeFilter }
    }
    val total = submissions.sumOf { it.total }
    val commissionRate = commissionRateStr.toIntOrNull() ?: 0
    // Integer division truncates, so a total of 1234 at rate 15 gives 18510 / 100 = 185 commission
    // and 1049 remaining. A rate that is not numeric counts as 0, so all of the total remains.
    val commission = (total * commissionRate) / 100
    val remaining = total - commission
    val selectedDate = AppState.getSelectedDate()
    // Winning number declared for the selected time
    val winningNumbers = remember(selectedDate, timeFilter, appState.getSelectedIndex()) {
        val winningJsonStr = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
            .getString("winning_numbers", "{}") ?: "{}"
        JSONObject(winningJsonStr).optString(timeFilter, "")
    }
    val times = SalesTimes.getTimes(context)
    val timeObj = times.find { it.timeId == timeFilter }
    // Falls back to 80 when no configured time has this id. The card uses this value only in the
    // long-press copy.
    val multiplier = timeObj?.multiplier ?: 80

    // Walks every distinct submission date against every time id: all configured times for "all",
    // otherwise just the filter. Time ids with no stored winning number are skipped. The winning
    // number is looked up by time id alone, so the same number is applied to every date.
    val payout = remember(submissions, appState.getSelectedIndex(), timeFilter, times) {
        var totalAmount = 0
        var hit = 0
        var round = 0
        var amount = 0
        var totalCount = 0
        val dates = submissions.map { it.date }.distinct()
        val timeIds = if (timeFilter == "all") times.map { it.timeId } else listOf(timeFilter)
        for (date in dates) {
            for (timeId in timeIds) {
                val winningJson = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
                    .getString("winning_numbers", "{}") ?: "{}"
                val winningObj = JSONObject(winningJson)
                val winning = winningObj.optString(timeId, "")
                if (winning.isNotBlank()) {
                    val filtered = submissions.filter { it.date == date && it.timeOfDay == timeId }
                    val blocks = filtered.flatMap { it.blocks }
                    val entries = blocks.flatMap { it.entries }
                    // Adds up the stake on each number across all blocks of this date and time, so
                    // two entries of 5 on "123" become 10.
                    val numberTotals = entries.groupBy { it.number }.mapValues { it.value.sumOf { entry -> entry.amount } }
                    val winAmt = numberTotals[winning] ?: 0
                    val timeObj = times.find { it.timeId == timeId }
                    val mult = timeObj?.multiplier ?: 80
                    val nearbyMult = timeObj?.neighborMultiplier ?: 0
                    val winInt = winning.toIntOrNull()
                    // Numbers next to the winning one and its other digit orders pay the neighbour multiplier
                    val nearbySet = if (winInt != null) {
                        val prev = String.format("%03d", (winInt + 999) % 1000)
                        val next = String.format("%03d", (winInt + 1) % 1000)
                        setOf(next, prev)
                    } else emptySet()
                    val winStr = winning
                    // Lists every order of the three characters. Repeated digits collapse in the
                    // set, so "112" yields only "112", "121" and "211".
                    val permutations = if (winStr.length == 3) {
                        val a = winStr[0]
                        val b = winStr[1]
                        val c = winStr[2]
                        setOf(
                            "$a$b$c", "$a$c$b", "$b$a$c", "$b$c$a", "$c$a$b", "$c$b$a"
                        )
                    } else emptySet()
                    // Drops the winning number itself so its stake is paid only at the main
                    // multiplier. For "123" this leaves 132, 213, 231, 312 and 321, plus
                    // neighbours 122 and 124.
                    val alternatives = (permutations - winning).toSet()
                    val nearbyNumbers = (nearbySet + alternatives).filter { it.isNotBlank() }
                    val nearbyTotals = nearbyNumbers.toSet().sumOf { nearbyNum -> numberTotals[nearbyNum] ?: 0 }
                    // Suppose 10 is staked on the winner at multiplier 80 and 5 is staked across
                    // nearby numbers at neighbour multiplier 10. That gives hit 800, amount 50,
                    // totalAmount 850, totalCount 10 and round 5.
                    val winAmt2 = winAmt * mult
                    val nearbyAmt2 = nearbyTotals * nearbyMult
                    totalAmount += winAmt2 + nearbyAmt2
                    round += nearbyTotals
                    amount += nearbyAmt2
                    hit += winAmt2
                    totalCount += winAmt
                }
            }
        }
        // The arguments are positional and follow the constructor order totalAmount, totalCount,
        // hit, round, amount.
        PayoutTotals(totalAmount, totalCount, hit, round, amount)
    }
    // Depends only on the winning number for the current filter, not on any time matched inside
    // the payout loop.
    val hasResultDeclared = winningNumbers.isNotBlank()
    // The plain click does nothing, so only a long press acts. The balance passed on is payout
    // minus remaining: a payout of 850 against a remaining 1049 gives -199.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = {},
                onLongClick = {
                    onCommissionDetailLongClick(
                        context = context,
                        timeFilter = timeFilter,
                        commissionName = commissionName,
                        total = total,
                        commission = commission,
                        remaining = remaining,
                        winningNumbers = winningNumbers,
                        hit = payout.hit,
                        balance = payout.totalAmount - remaining,
                        hasResultDeclared = hasResultDeclared,
                        appState = appState,
                        multiplier = multiplier,
                        totalCount = payout.totalCount,
                        amount = payout.amount,
                        round = payout.round
                    )
                }
            ),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // Apart from context, these arguments are passed by position, so reordering the Int
        // parameters of CommissionDetailContent would silently swap the figures shown.
        CommissionDetailContent(
            context = context,
            timeFilter,
            total,
            commission,
            commissionRate,
            remaining,
            payout.hit,
            payout.totalCount,
            payout.amount,
            payout.round,
            payout.totalAmount,
            commissionId,
            appState,
            hasResultDeclared,
            winningNumbers,
            commissionName
        )
    }
}

@Composable
fun DetailRow(label: String, value: String) {
    // SpaceBetween pushes the label to the left edge and the value to the right edge of the
    // full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
        Text(text = value, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun SalesTimePickerDialog(
    salesTimes: List<SalesTime>,
    selectedTimeId: String,
    onDismiss: () -> Unit,
    onTimeSelected: (String) -> Unit
) {
    // The confirm slot is empty, so a choice is made only through SalesTimePickerContent. It
    // receives a callback that turns the picked SalesTime into its timeId, along with the dismiss
    // handler.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Select Sales Time") },
        text = {
            SalesTimePickerContent(
                salesTimes,
                { onTimeSelected(it.timeId) },
                onDismiss,
                selectedTimeId
            )
        }
    )
}

@Composable
fun SettingsScreen(appState: AppState, onBack: () -> Unit) {
    val context = LocalContext.current
    // Sales times are loaded once per composition, so edits to them show up only after the screen
    // is recreated.
    val salesTimes = remember { SalesTimes.getTimes(context) }
    // Starts at AppState's current sales time. Later picks change only this local state.
    var selectedTimeId by remember { mutableStateOf(AppState.getCurrentSalesTimeId()) }
    var showPicker by remember { mutableStateOf(false) }
    // The picker button shows an empty label when no configured time matches the selected id.
    val selectedName = salesTimes.find { it.timeId == selectedTimeId }?.timeName ?: ""
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(
                onClick = { showPicker = true },
                modifier = Modifier
                    .height(36.dp)
                    .weight(1f),
                contentPadding = PaddingValues(4.dp)
            ) {
                Text(selectedName)
            }
            Spacer(modifier = Modifier.width(4.dp))
            TextButton(
                onClick = onBack,
                contentPadding = PaddingValues(4.dp)
            ) { Text("Back") }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Sort commissions by their sales total for the selected sales time
        val selectedIndex = appState.getSelectedIndex()
        // Pairs each cached commission with the summed totals of its submissions for the selected
        // time and sorts them descending. Totals A 500, B 900 and C 500 give B, A, C, because the
        // stable sort keeps ties in cache order. The result is recomputed only when the index or
        // the time id changes.
        val sortedCommissions = remember(selectedIndex, selectedTimeId) {
            val commissionList = CommissionActivity.commissionCache
            commissionList
                .map { it to CommissionStore.getSubmissions(it.commissionId).filter { sub -> sub.timeOfDay == selectedTimeId } }
                .map { (commission, submissions) -> commission to submissions.sumOf { it.total } }
                .sortedByDescending { it.second }
                .map { it.first }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each card receives the selected time id as its filter, so its figures cover only
            // that sales time.
            items(sortedCommissions) { commission ->
                CommissionDetailCard(
                    commission.commissionId,
                    commission.name,
                    commission.commissionRate,
                    appState,
                    selectedTimeId
                )
            }
        }
    }
    // Dismissing hides the dialog. A pick updates selectedTimeId, which re-keys the sort and every
    // card's filter.
    if (showPicker) {
        SalesTimePickerDialog(salesTimes, selectedTimeId, { showPicker = false }, { selectedTimeId = it })
    }
}

/** Payout of one commission card: winning and neighbour payouts (totalAmount = hit + amount) and their raw stakes. */
data class PayoutTotals(val totalAmount: Int, val totalCount: Int, val hit: Int, val round: Int, val amount: Int)

/** Long press on a commission card: copies the card's figures as text to the clipboard. */
fun onCommissionDetailLongClick(
    context: Context,
    timeFilter: String,
    commissionName: String,
    total: Int,
    commission: Int,
    remaining: Int,
    winningNumbers: String,
    hit: Int,
    balance: Int,
    hasResultDeclared: Boolean,
    appState: AppState,
    multiplier: Int,
    totalCount: Int,
    amount: Int,
    round: Int
) {
    /**
     * Builds a CopyDetailAction from all the card figures and calls the result immediately with
     * the trailing parentheses.
     */
    CopyDetailAction(context, timeFilter, commissionName, total, commission, remaining, winningNumbers, hit, balance,
        hasResultDeclared, appState, multiplier, totalCount, amount, round)()
}

/** The settlement screen's composables under the names their callers use. */
object SettingsComponents {
    @Composable
    fun settingsScreen(appState: AppState, onBack: () -> Any?) {
        // Wraps onBack in a Unit lambda, so whatever the caller's callback returns is discarded.
        SettingsScreen(appState) { onBack() }
    }

    @Composable
    fun commissionDetailCard(commissionId: String, commissionName: String, commissionRateStr: String, appState: AppState, timeFilter: String) {
        CommissionDetailCard(commissionId, commissionName, commissionRateStr, appState, timeFilter)
    }

    @Composable
    fun detailRow(label: String, value: String) {
        DetailRow(label, value)
    }

    @Composable
    fun salesTimePickerDialog(salesTimes: List<SalesTime>, selectedTimeId: String, onDismiss: () -> Unit, onTimeSelected: (String) -> Unit) {
        SalesTimePickerDialog(salesTimes, selectedTimeId, onDismiss, onTimeSelected)
    }
}
