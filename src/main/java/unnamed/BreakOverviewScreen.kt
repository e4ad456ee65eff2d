/*
 * Turns stored submissions into the break overview and its profit estimator. Per-number totals for
 * the current time of day are reduced by amounts already passed to brokers and capped by an
 * editable limit. Anything above the limit is listed as overflow. The same data gives net sales
 * after commission and the payout owed on the winning number, its other digit orderings and its
 * two neighbours, summed per stored date. BreakOverviewScreen owns the state and hands it to
 * BreakOverviewContent. LabelText draws each table, and static composition locals carry the
 * winning and related numbers down to it.
 */
package unnamed

import android.content.Context
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Collections

import org.json.JSONObject

/**
 * Static locals, so a new provided value recomposes everything under the provider. Only LabelText
 * reads them, and only for its two highlighted titles.
 */
val LocalWinningNumber = staticCompositionLocalOf { "" }
val LocalRelatedNumbers = staticCompositionLocalOf { emptySet<String>() }

/**
 * Estimates each number's result if it wins: sales after commission minus its amount times the
 * payout multiplier.
 */
@Composable
fun BreakProfitEstimatorScreen(appState: AppState, breakData: List<Pair<String, Int>>, onBack: () -> Unit) {
    val context = LocalContext.current
    // Sales times are loaded once per composition, while the preferences are read again on every
    // recomposition. A changed current time id is picked up, but edits to the sales times are not.
    val salesTimes = remember { SalesTimes.loadSalesTimes(context) }
    val prefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
    val currentTimeId = prefs.getString("current_sales_time_id", "") ?: ""
    val salesTime = salesTimes.firstOrNull { it.timeId == currentTimeId }
    // When no sales time matches the stored id, including when none is stored, the defaults are 10
    // percent commission and a multiplier of 80.
    val commission = salesTime?.commission ?: 10.0
    val multiplier = salesTime?.multiplier ?: 80
    val totalAmount = remember(breakData) { breakData.sumOf { it.second } }
    // Sales left after the commission is deducted
    val netAmount = totalAmount - (totalAmount * commission / 100.0).toInt()
    // Each number with its amount and the profit (or loss) if that number wins
    val estimates = remember(breakData, commission, multiplier, netAmount) {
        // Example: totals of 1000 at 10 percent give netAmount 900. A number with amount 5 and
        // multiplier 80 gives 900 - 400 = 500, and one with 20 gives 900 - 1600 = -700. Amounts of
        // zero or less are dropped, and rows run from highest profit to deepest loss.
        breakData
            .filter { it.second > 0 }
            .map { (number, amount) -> Triple(number, amount, netAmount - amount * multiplier) }
            .sortedByDescending { it.third }
    }
    // Gains and losses are summed separately, and the loss is reported as a positive number.
    val totalProfit = estimates.filter { it.third > 0 }.sumOf { it.third }
    val totalLoss = estimates.filter { it.third < 0 }.sumOf { -it.third }
    // The content lambda is called directly with the Scaffold's padding and the current composer.
    Scaffold(
        topBar = { ScaffoldTopBar(onBack) },
    ) { paddingValues ->
        BreakProfitEstimatorContent(estimates, totalProfit, totalLoss)(paddingValues, currentComposer, 0)
    }
}

@Composable
fun OverviewRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.Black)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // Label and value each take half the width; the value is right-aligned.
        Text(label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(value, modifier = Modifier.weight(1f), fontSize = 14.sp, textAlign = TextAlign.End)
    }
}

@Composable
fun BreakOverviewScreen(appState: AppState, onNavigateToBrokers: () -> Unit) {
    val context = LocalContext.current
    // The time id comes from SalesTimes and the time of day from AppState. The first keys the
    // limit, winning number and per-date payouts, the second keys the totals and transfers.
    val timeId = SalesTimes.currentTimeId(context)
    val timeOfDay = AppState.currentTimeOfDay()
    val settings = appState.settings
    // Re-seeded from the stored break limit only when the time of day changes. Edits in the field
    // live only in this state.
    val limitState = remember(timeOfDay) {
        mutableStateOf(SalesTimes.breakLimit(context, timeId).toString())
    }
    // A blank or non-numeric limit counts as 0. That caps every kept amount to 0 and sends each
    // whole remaining total into overflow.
    val limit = limitState.value.toIntOrNull() ?: 0
    val showBrokerDialog = remember { mutableStateOf(false) }
    // A remember key of transferred; incrementing it (it is passed to OverviewContent) makes
    // transfers be read again.
    val refreshCount = remember { mutableStateOf(0) }
    val localContext = LocalContext.current
    val records = AppState.records().toList()
    val recordsTimeOfDay = AppState.currentTimeOfDay()
    // Total amount per number over all blocks of the current time of day
    val totals = remember(records, recordsTimeOfDay) {
        // Submissions are read directly, so records and recordsTimeOfDay serve only as keys.
        // Example: blocks holding 123:500 and 123:300 give 123 to 800. Numbers are sorted by
        // total, largest first.
        CommissionStore.getAllSubmissions()
            .filter { it.timeOfDay == AppState.currentTimeOfDay() }
            .flatMap { record ->
                record.blocks.flatMap { block -> block.entries.map { entry -> entry.number to entry.amount } }
            }
            .groupBy { it.first }
            .mapValues { (_, pairs) -> pairs.sumOf { it.second } }
            .toList()
            .sortedByDescending { it.second }
    }
    val transferred = remember(AppState.currentTimeOfDay(), refreshCount.value) {
        // Looked up by number below; a number missing from this map counts as 0 transferred.
        BrokerStore.transferredTotals(AppState.currentTimeOfDay(), AppState.currentDate())
    }
    val winningNumber = remember(AppState.currentDate(), timeId, appState.revision()) {
        val stored = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
            .getString("winning_numbers", "{}") ?: "{}"
        // The store is a JSON object keyed by time id. A missing key gives an empty string, which
        // turns off highlighting and ordering. It is recomputed when the date, time id or appState
        // revision changes.
        JSONObject(stored).optString(timeId, "")
    }
    // Other orderings of the winning number plus its two neighbours
    val relatedNumbers = remember(winningNumber) {
        if (!winningNumber.isBlank()) {
            // Only three-character numbers get related numbers. Example: 123 gives 132, 213, 231,
            // 312, 321 plus 124 and 122. 112 gives 121, 211, 113 and 111, because duplicate
            // orderings collapse in the set. 000 wraps to 001 and 999. A three-character value
            // that is not numeric still gets its orderings but no neighbours.
            val permutations = if (winningNumber.length != 3) {
                emptySet<String>()
            } else {
                LinkedHashSet<String>().also { collectPermutations(winningNumber.toMutableList(), it, 0) }
            }
            val otherPermutations = permutations.filter { it != winningNumber }
            val neighbours = if (winningNumber.length != 3) {
                emptyList<String>()
            } else {
                val number = winningNumber.toIntOrNull()
                if (number != null) {
                    listOf(
                        ((number + 1) % 1000).toString().padStart(3, '0'),
                        ((number + 999) % 1000).toString().padStart(3, '0'),
                    )
                } else {
                    emptyList()
                }
            }
            (otherPermutations + neighbours).toSet()
        } else {
            emptySet<String>()
        }
    }
    // Amounts kept per number, with the winning number and its related numbers first
    val orderedTotals = remember(totals, limit, transferred, winningNumber, relatedNumbers) {
        // Transfers are subtracted first, then the result is capped. Example: total 800,
        // transferred 300, limit 400 gives min(500, 400) = 400.
        val capped = totals
            .map { (number, amount) ->
                number to minOf((amount - (transferred[number] ?: 0)).coerceAtLeast(0), limit)
            }
            .sortedByDescending { it.second }
        // With a winning number, its own row comes first, then related rows by amount, then the
        // rest keeping the sort from above. A winning number with no row is simply left out.
        if (!winningNumber.isBlank()) {
            val winningEntry = capped.firstOrNull { it.first == winningNumber }
            val relatedEntries = capped.filter { it.first in relatedNumbers }.sortedByDescending { it.second }
            val otherEntries = capped.filter { it.first != winningNumber && it.first !in relatedNumbers }
            listOfNotNull(winningEntry) + relatedEntries + otherEntries
        } else {
            capped
        }
    }
    // Amounts above the limit that have not been passed on yet
    val overflow = remember(totals, limit, transferred) {
        // Example: total 800, limit 400, transferred 300 gives 400 over the limit and 100
        // remaining. Numbers with nothing remaining are dropped.
        totals.mapNotNull { (number, amount) ->
            val overLimit = (amount - limit).coerceAtLeast(0)
            val remaining = (overLimit - (transferred[number] ?: 0)).coerceAtLeast(0)
            if (remaining > 0) number to remaining else null
        }.sortedByDescending { it.second }
    }
    val salesTime = SalesTimes.loadSalesTimes(localContext).firstOrNull { it.timeId == timeId }
    // Without a matching sales time, commission and multiplier fall back to the app settings. The
    // neighbour multiplier falls back to 0, so related numbers then add nothing to the payout.
    val commission = salesTime?.commission ?: settings.commission()
    val multiplier = salesTime?.multiplier ?: settings.multiplier().toInt()
    val permutationMultiplier = salesTime?.neighborMultiplier ?: 0
    // Distinct dates of submissions whose timeOfDay equals the current time id. Each one adds to
    // net sales and payout below.
    val dates = CommissionStore.getAllSubmissions()
        .filter { it.timeOfDay == timeId }
        .map { it.date }
        .distinct()
    var netSales = 0
    var payout = 0
    for (date in dates) {
        val entries = CommissionStore.getTotals(context, date, timeId)
        // Dates without totals add nothing. Each date's transfers come from BreakStore records,
        // not from BrokerStore.
        if (entries.isEmpty()) continue
        // The amounts passed to brokers on this date
        val transferredOnDate = BreakStore.records.filter { it.timeOfDay == timeId && it.date == date }
            .flatMap { it.items }.groupBy { it.number }.mapValues { (_, items) -> items.sumOf { it.amount } }
        val capped = entries
            .groupBy { it.first }
            .mapValues { (_, pairs) -> pairs.sumOf { it.second } }
            .map { (number, amount) ->
                number to minOf((amount - (transferredOnDate[number] ?: 0)).coerceAtLeast(0), limit)
            }
        val cappedSum = capped.sumOf { it.second }
        // Example: capped sum 1000 at 10 percent adds 1000 - 100 = 900. The commission is
        // truncated toward zero by toInt.
        netSales += cappedSum - (cappedSum * commission / 100.0).toInt()
        val stored = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
            .getString("winning_numbers", "{}") ?: "{}"
        // The stored map is keyed by time id only, so every date in this loop uses the same
        // winning number.
        val winning = JSONObject(stored).optString(timeId, "")
        if (!winning.isBlank()) {
            val amounts = capped.toMap()
            val winningAmount = amounts[winning] ?: 0
            val winningValue = winning.toIntOrNull()
            val (upper, lower) = if (winningValue != null) {
                // Neighbours are zero-padded to three digits. A non-numeric winning value gives
                // blank neighbours, which the filter below removes.
                String.format("%03d", (winningValue + 1) % 1000) to String.format("%03d", (winningValue + 999) % 1000)
            } else {
                "" to ""
            }
            // Writes out the six digit orderings; a set merges those that repeat digits.
            val permutations = if (winning.length != 3) {
                emptySet()
            } else {
                val first = winning[0]
                val second = winning[1]
                val third = winning[2]
                setOf(
                    "" + first + second + third,
                    "" + first + third + second,
                    "" + second + first + third,
                    "" + second + third + first,
                    "" + third + first + second,
                    "" + third + second + first,
                )
            }
            val otherPermutations = permutations.filter { it != winning }.toSet()
            val candidates = buildSet {
                add(upper)
                add(lower)
                addAll(otherPermutations)
            }.filter { !it.isBlank() }.toSet()
            val relatedAmount = candidates.sumOf { amounts[it] ?: 0 }
            // Example: winning amount 100 × multiplier 80 = 8000, plus related amounts 50 ×
            // neighbour multiplier 10 = 500, gives a payout of 8500 for that date.
            payout += relatedAmount * permutationMultiplier + winningAmount * multiplier
        }
    }
    val totalCapped = orderedTotals.sumOf { it.second }
    // Negative when the payout is larger than net sales after commission.
    val profit = netSales - payout
    val overflowTotal = overflow.sumOf { it.second }
    val showEstimator = remember { mutableStateOf(false) }
    // Enabled only while the estimator shows, so back then closes the estimator rather than the
    // screen.
    BackHandler(showEstimator.value) { showEstimator.value = false }
    // Returning early leaves out the overview and the broker dialog while the estimator is open.
    if (showEstimator.value) {
        BreakProfitEstimatorScreen(appState, orderedTotals) { showEstimator.value = false }
        return
    }
    CompositionLocalProvider(
        LocalWinningNumber provides winningNumber,
        LocalRelatedNumbers provides relatedNumbers,
    ) {
        // Drawn inside the provider so LabelText can read the winning and related numbers.
        BreakOverviewContent(
            showEstimator,
            limitState,
            orderedTotals,
            payout,
            profit,
            totalCapped,
            netSales,
            localContext,
            timeId,
            overflow,
            overflowTotal,
            onNavigateToBrokers,
            0,
            showBrokerDialog,
        )()
    }
    if (showBrokerDialog.value) {
        // Brokers are reloaded on every recomposition while the dialog flag is set.
        BrokerStore.reload()
        val brokers = BrokerStore.brokers.toList()
        if (brokers.isEmpty()) {
            Toast.makeText(
                localContext,
                "\u1012\u102d\u102f\u1004\u103a\u1005\u102c\u101b\u1004\u103a\u1038 \u1019\u101b\u103e\u102d\u1015\u102b",
                Toast.LENGTH_SHORT,
            ).show()
            // Clearing the flag straight after the toast means the empty-list toast shows once per
            // button press.
            showBrokerDialog.value = false
        } else {
            AlertDialog(
                onDismissRequest = { showBrokerDialog.value = false },
                confirmButton = { BrokerDialogCloseButton(showBrokerDialog) },
                title = { BrokerDialogTitle() },
                text = {
                    OverviewContent(brokers, appState, totals, limit, localContext, refreshCount, showBrokerDialog)
                },
            )
        }
    }
}

fun collectPermutations(chars: MutableList<Char>, result: LinkedHashSet<String>, index: Int) {
    // Swaps each later character into position index, recurses, then swaps it back, so chars is
    // restored when the call returns. This yields every ordering; the set drops repeats. Example:
    // for 123 at index 0, 1, 2 and 3 each take the first place in turn.
    if (index == chars.size) {
        result.add(chars.joinToString(""))
        return
    }
    for (i in index until chars.size) {
        Collections.swap(chars, index, i)
        collectPermutations(chars, result, index + 1)
        Collections.swap(chars, index, i)
    }
}

@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    title: String,
    color: Color,
    items: List<Pair<String, Int>>,
    combinedHeader: Boolean = false,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.border(1.dp, Color.Black)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color)
                .border(1.dp, Color.Black)
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(title, fontWeight = FontWeight.Bold)
        }
        // Two columns for number and amount, or a single combined header cell at weight 2.
        if (!combinedHeader) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray.copy(alpha = 0.2f))
                    .border(1.dp, Color.Black)
            ) {
                Text(
                    "\u1002\u100f\u1014\u103a\u1038",
                    modifier = Modifier.weight(1f).padding(8.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "\u1004\u103d\u1031\u1015\u1019\u102c\u100f",
                    modifier = Modifier.weight(1f).padding(8.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray.copy(alpha = 0.2f))
                    .border(1.dp, Color.Black)
            ) {
                Text(
                    "\u1002\u100f\u1014\u103a\u1038 = \u1004\u103d\u1031\u1015\u1019\u102c\u100f",
                    modifier = Modifier.weight(2f).padding(8.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Only these two tables highlight the winning number and its related numbers
        val highlightedNumber = if (title == "\u1018\u101b\u102d\u1010\u103a" || title == "\u1005\u102c\u101b\u1004\u103a\u1038") {
            LocalWinningNumber.current
        } else {
            null
        }
        val relatedNumbers = if (title == "\u1018\u101b\u102d\u1010\u103a" || title == "\u1005\u102c\u101b\u1004\u103a\u1038") {
            LocalRelatedNumbers.current
        } else {
            emptySet()
        }
        // Weight 1 lets the list fill the space between the header and the footer, so the footer
        // stays below the list.
        LazyColumn(modifier = Modifier.weight(1f)) {
            PaddedListContent(items, highlightedNumber, relatedNumbers, combinedHeader).invoke(this)
        }
        Box(modifier = Modifier.padding(8.dp)) {
            content()
        }
    }
}

/**
 * Returns the decimal text of value with commas, U+104A characters and spaces removed.
 */
fun stripSeparators(value: Int): String =
    value.toString().replace(",", "").replace("\u104a", "").replace(" ", "")

/** Close button of the broker dialog. */
@Composable
fun BrokerDialogCloseButton(showBrokerDialog: MutableState<Boolean>) {
    // Clears the same flag as onDismissRequest, so both close the dialog.
    TextButton(onClick = { showBrokerDialog.value = false }) { Text("Cancel") }
}

/** Title of the broker dialog. */
@Composable
fun BrokerDialogTitle() {
    Text("\u1012\u102d\u102f\u1004\u103a\u1005\u102c\u101b\u1004\u103a\u1038")
}
