/*
 * Shows a profit-and-loss screen in which a date range and a sales-time filter drive a summary
 * card, and a button opens a passcode dialog that saves results. CalculatorScreen holds the filter
 * state and passes the current values down to ProfitLossCard. ProfitLossCard sums sales from
 * CommissionStore, looks up the stored winning number for each sales time, and derives hit and
 * neighbor payouts, commission and profit. SummaryRow lays out each label/value line of that card.
 * On a confirmed passcode, results are saved through ResultRepository before
 * CommissionStore.dispatchAutoCalculation is called.
 */
package unnamed

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.time.LocalDate

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Top-level screen that owns the filter state; FilterCard writes it and ProfitLossCard reads it on
 * each recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalculatorScreen(
    appState: AppState,
    onBack: () -> Unit
) {
    val ctx = LocalContext.current
    val today = LocalDate.now()
    val formatter = DateFormatProvider.dateFormatter()
    // Both ends start at today's date, so the first view covers a single day, which is the case
    // where ProfitLossCard shows the winning number.
    val startDate = remember { mutableStateOf(today.format(formatter)) }
    val endDate = remember { mutableStateOf(today.format(formatter)) }
    // Loaded once for the lifetime of this composition; changes to sales times made elsewhere are
    // not seen until the screen is recreated.
    val times = remember { SalesTimes.loadSalesTimes(ctx) }
    // Starts from the sales time saved in settings, or an empty string if none is saved; the value
    // "all" is handled separately by every consumer.
    val timeFilter = remember {
        mutableStateOf(
            ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                .getString("current_sales_time_id", "") ?: ""
        )
    }
    val showCalculateDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        "ခွဲခြမ်းစိပ်ဖြာရန်",
                        style = MaterialTheme.typography.headlineSmall
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Filters
            FilterCard(
                startDate = startDate.value,
                endDate = endDate.value,
                onStartDateChange = { startDate.value = it },
                onEndDateChange = { endDate.value = it },
                timeFilter = timeFilter.value,
                onTimeFilterChange = { timeFilter.value = it }
            )

            // Receives plain values rather than state holders, so it recomposes whenever any
            // filter value changes.
            ProfitLossCard(
                appState = appState,
                startDate = startDate.value,
                endDate = endDate.value,
                timeFilter = timeFilter.value
            )

            // Only opens the dialog; all saving happens in the dialog's onSuccess callback.
            Button(
                onClick = { showCalculateDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp)
            ) {
                Icon(
                    Icons.Filled.Calculate,
                    contentDescription = "Calculate",
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    "အချုပ်တွက်မည် (Calculate Summary)",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        if (showCalculateDialog.value) {
            // The dialog also receives the current filter values, so it sees the same range and
            // sales time that will be saved.
            CalculatePasscodeDialog(
                onDismiss = { showCalculateDialog.value = false },
                onSuccess = { passcode ->
                    showCalculateDialog.value = false

                    // Determine multiplier and sell routes for the current filter
                    var multiplierToUse = SalesTimes.defaultMultiplier(context)
                    var neighborMultiplierToUse = 0
                    var sellRoutes: List<Triple<String, String, String>> = emptyList()

                    if (timeFilter.value != "all") {
                        // A sales time is looked up only for a specific filter; for "all" or an
                        // unknown id, the default multiplier and a neighbor multiplier of 0 are
                        // used.
                        val selectedSalesTime = times.find { it.timeId == timeFilter.value }
                        if (selectedSalesTime != null) {
                            multiplierToUse = selectedSalesTime.multiplier
                            neighborMultiplierToUse = selectedSalesTime.neighborMultiplier
                        }
                    }

                    showCalculateDialog.value = false

                    ResultRepository.getInstance(context).saveResults(
                            winningNumbers = passcode,
                            multiplier = multiplierToUse,
                            closeMultiplier = neighborMultiplierToUse,
                            startDate = startDate.value,
                            endDate = endDate.value,
                            timeFilter = timeFilter.value,
                            sellRoutes = sellRoutes
                    )
                    CommissionStore.dispatchAutoCalculation(context)

                    Toast.makeText(context, "ရလဒ် စလွှာနှင့် အချုပ်ကို သိမ်းဆည်း တင်ပြပြီးပါပြီ။\n(Results saved and submitted)", Toast.LENGTH_SHORT).show()
                },
                ctx = context,
                startDate = startDate.value,
                endDate = endDate.value,
                timeFilter = timeFilter.value
            )
        }
    }
}

/**
 * Computes the summary figures for the given range and sales time, then renders them as rows
 * ending with a break row and a combined total.
 */
@Composable
fun ProfitLossCard(
    appState: AppState,
    startDate: String,
    endDate: String,
    timeFilter: String
) {
    val ctx = LocalContext.current

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Used for the header name and the commission label, while the aggregation below reloads
        // sales times on its own.
        val times = remember { SalesTimes.loadSalesTimes(ctx) }
        // A filter id that matches no sales time gives null, and the string template below renders
        // that as the text null.
        val selectedTimeName =
            if (timeFilter == "all") "All" else times.find { it.timeId == timeFilter }?.timeName

        Text(
            "\u1021\u1001\u103b\u102f\u1015\u103a",
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // LocalDate.parse expects ISO-8601 text such as 2024-03-05 and throws
        // DateTimeParseException otherwise; a single day shows one date, and a range shows both
        // dates joined by the Burmese connecting words.
        val displayDate = if (startDate == endDate) {
            val d = java.time.LocalDate.parse(startDate).format(DisplayDateFormats.displayFormatter())
            d
        } else {
            java.time.LocalDate.parse(startDate).format(DisplayDateFormats.displayFormatter()) +
                    " မှ " +
                    java.time.LocalDate.parse(endDate).format(DisplayDateFormats.displayFormatter()) +
                    " ထိ"
        }
        Text(
            text = "$displayDate ($selectedTimeName)",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // Cached until a key changes; writes to CommissionStore or to the winning-number prefs are
        // not picked up until the dates, the filter or appState.selectedIndex change.
        val data = remember(startDate, endDate, timeFilter, appState.selectedIndex) {
            // The dates are compared as strings, so the range check follows calendar order only
            // while every date uses the same fixed-width, year-first format.
            val allDates = CommissionStore.getAllSubmissions().map { it.date }.distinct()
            val filteredDates = allDates.filter { it in startDate..endDate }
            val salesTimes = SalesTimes.loadSalesTimes(ctx)

            // "all" expands to every configured sales time, while any other value is treated as a
            // single id even if no sales time has that id.
            val timeIdsToProcess = if (timeFilter == "all") {
                salesTimes.map { it.timeId }
            } else {
                listOf(timeFilter)
            }

            var totalSellAgg = 0
            var hitAgg = 0
            var neighborHitAgg = 0
            var hitPayoutAgg = 0
            var neighborPayoutAgg = 0
            val breakdownByTimeId = mutableMapOf<String, Int>()

            // Each date and sales-time pair adds its sales to the totals before the winning number
            // is checked.
            filteredDates.forEach { date ->
                timeIdsToProcess.forEach { timeId ->
                    val totals = CommissionStore.getTotals(ctx, date, timeId)

                    // totalSell: used for profit (no adjustments)
                    val dateAdminAgg = totals.sumOf { it.second }
                    // Per-id sums are kept so that the "all" case can apply each sales time's own
                    // commission rate.
                    totalSellAgg += dateAdminAgg
                    breakdownByTimeId[timeId] = (breakdownByTimeId[timeId] ?: 0) + dateAdminAgg

                    val winningNumbersJson = ctx.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
                        .getString("winning_numbers", "{}") ?: "{}"
                    // The winning numbers are stored as one JSON object keyed by timeId with no
                    // date part, so the same number applies to every date in the range.
                    val winningNumber = JSONObject(winningNumbersJson).optString(timeId, "")

                    val salesTime = salesTimes.find { it.timeId == timeId }
                    // An id missing from the sales-time list falls back to the default multiplier,
                    // with no neighbor payout.
                    val multiplier = salesTime?.multiplier ?: SalesTimes.defaultMultiplier(ctx)
                    val neighborMultiplier = salesTime?.neighborMultiplier ?: 0

                    // Skips only this pair; its sales have already been counted in totalSellAgg
                    // and the breakdown, so it adds sales but no payouts.
                    if (winningNumber.isBlank()) return@forEach

                    // Hit
                    val sumsMap = totals.groupBy { it.first }.mapValues { it.value.sumOf { p -> p.second } }
                    // Entries for the same number are summed first, so repeated sales of the
                    // winning number all count as hits.
                    val hitAmount = sumsMap[winningNumber] ?: 0
                    hitAgg += hitAmount

                    // Neighbors
                    val winningIntVal = winningNumber.toIntOrNull()
                    // These stay blank for a non-numeric winning number and are filtered out of
                    // the neighbor set below.
                    var neighbor1 = ""
                    var neighbor2 = ""
                    if (winningIntVal != null) {
                        // Wraps within 000–999: for 999 the neighbors are 000 and 998, and for 000
                        // they are 001 and 999, because adding 999 modulo 1000 subtracts 1.
                        neighbor1 = "%03d".format((winningIntVal + 1) % 1000)
                        neighbor2 = "%03d".format((winningIntVal + 999) % 1000)
                    }

                    // Produces the digit rearrangements only for three-character numbers, and the
                    // set removes duplicates, so "112" gives just 112, 121 and 211.
                    val permutedNumbers = if (winningNumber.length == 3) {
                        val firstDigit = winningNumber[0]
                        val secondDigit = winningNumber[1]
                        val thirdDigit = winningNumber[2]
                        setOf(
                            "$firstDigit$secondDigit$thirdDigit",
                            "$firstDigit$thirdDigit$secondDigit",
                            "$secondDigit$firstDigit$thirdDigit",
                            "$secondDigit$thirdDigit$firstDigit",
                            "$thirdDigit$firstDigit$secondDigit",
                            "$thirdDigit$secondDigit$firstDigit"
                        )
                    } else setOf<String>()

                    // Drops the winning number itself, so it is never paid at both the hit rate
                    // and the neighbor rate.
                    val uniquePermutes = permutedNumbers
                        .filter { it != winningNumber }

                    // Converting to a set stops a number from being counted twice when it is both
                    // an adjacent number and a rearrangement; for example, 110 gives 111 and 109
                    // plus 101 and 011.
                    val neighborSet = (listOf(neighbor1, neighbor2) + uniquePermutes)
                        .filter { it.isNotBlank() }
                        .toSet()
                    // Numbers in the set that were not sold contribute 0.
                    val neighborHitAmount = neighborSet.sumOf { sumsMap[it] ?: 0 }
                    neighborHitAgg += neighborHitAmount

                    // Payouts are worked out per pair, so each sales time's own multipliers apply
                    // to its own hits.
                    hitPayoutAgg += hitAmount * multiplier
                    neighborPayoutAgg += neighborHitAmount * neighborMultiplier
                }
            }

            // The commission is truncated toward zero: 12345 at 10% is 1234.5, which becomes 1234.
            // In the "all" case each sales time is truncated separately before summing, so the
            // total can be a few units lower than a single rounding would give.
            val totalCommIntAgg = if (timeFilter != "all") {
                val st = salesTimes.find { it.timeId == timeFilter }
                ((totalSellAgg * (st?.commission?.toFloat() ?: SalesTimes.defaultCommission(ctx))) / 100f).toInt()
            } else {
                breakdownByTimeId.entries.sumOf { (tid, sum) ->
                    val st = salesTimes.find { it.timeId == tid }
                    ((sum * (st?.commission?.toFloat() ?: SalesTimes.defaultCommission(ctx))) / 100f).toInt()
                }
            }

            // Worked example: sales of 10000 at 10% commission give a net of 9000. Hits of 50 at a
            // multiplier of 80 pay 4000, and neighbor hits of 30 at 10 pay 300, so the profit is
            // 4700.
            val netSellAgg = totalSellAgg - totalCommIntAgg

            val profitAmount = netSellAgg - (hitPayoutAgg + neighborPayoutAgg)
            // A result of zero counts as profit; the sign is kept here while profitAmount holds
            // only the magnitude.
            val isSummary = profitAmount >= 0
            val absProfit = kotlin.math.abs(profitAmount)

            // The winning number is shown only for a single day with a specific sales time;
            // otherwise hitText is blank and the row below is hidden.
            val pn = if (startDate == endDate && timeFilter != "all") {
                val winningNumbersJson = ctx.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
                    .getString("winning_numbers", "{}") ?: "{}"
                val winningNumber = JSONObject(winningNumbersJson).optString(timeFilter, "")
                if (winningNumber.isNotBlank()) {
                    val totalsForTime = CommissionStore.getTotals(ctx, startDate, timeFilter)
                    val hitAmountInt = totalsForTime.find { it.first == winningNumber }?.second
                }
                winningNumber
            } else ""

            SummaryResult(
                totalSell = totalSellAgg,
                commission = totalCommIntAgg,
                netSell = netSellAgg,
                totalHit = hitAgg,
                totalNeighborHit = neighborHitAgg,
                hitPayout = hitPayoutAgg,
                neighborPayout = neighborPayoutAgg,
                profitAmount = absProfit,
                isProfit = isSummary,
                hitText = pn
            )
        }

        // Repeats the single-day, specific-time check, so a blank stored number also hides the
        // row.
        if (data.hitText.isNotBlank() && startDate == endDate && timeFilter != "all") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("ထွက်ဂဏန်း: ", style = MaterialTheme.typography.bodyLarge)

                Text(
                    data.hitText,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = Color(0xFF2E7D32),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }

        SummaryRow(
            "\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038\u101b\u1031\u102c\u1004\u103a\u1038\u1000\u103c\u1031\u1038",
            data.totalSell.toString()
        )

        // A percentage is shown only for a specific sales time, because in the "all" case
        // different rates may be mixed.
        val commissionPercent = if (timeFilter != "all") {
            times.find { it.timeId == timeFilter }?.commission?.toFloat() ?: SalesTimes.defaultCommission(ctx)
        } else null
        SummaryRow(
            if (commissionPercent != null) {
                "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a\u1001 (${commissionPercent.roundToInt()}%)"
            } else {
                "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a\u1001"
            },
            data.commission.toString()
        )

        SummaryRow(
            "\u1000\u1031\u102c\u103a\u1014\u102f\u1010\u103a\u1015\u102e\u1038\u1000\u103b\u1014\u103a\u1004\u103d\u1031",
            data.netSell.toString()
        )

        // The count in parentheses is the amount of winning-number sales, shown only when it is
        // above zero.
        SummaryRow(
            "\u1015\u1031\u102b\u1000\u103a\u101e\u102e\u1038 \u1012\u1032\u1037 ${if (data.totalHit > 0) "(${data.totalHit} \u1018\u102d\u102f\u1038)" else ""}",
            data.hitPayout.toString(),
            Color(0xFF2E7D32)
        )

        SummaryRow(
            "\u1010\u103d\u1010\u103a ${if (data.totalNeighborHit > 0) "(${data.totalNeighborHit} \u1018\u102d\u102f\u1038)" else ""}",
            data.neighborPayout.toString(),
            Color(0xFF2E7D32)
        )

        Divider(thickness = 1.dp, color = Color.Gray)

        SummaryRow(
            if (data.isProfit) "အသားတင် (အမြတ်)" else "\u1021\u101e\u102c\u1038\u1010\u1004\u103a (\u1021\u101b\u103e\u102f\u1036\u1038)",
            data.profitAmount.toString(),
            if (data.isProfit) Color(0xFF2E7D32) else Color(0xFFD32F2F),
            isBold = true
        )

        // Break profit/loss stored for the current sales time
        val currentSalesTimeId = ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            .getString("current_sales_time_id", "") ?: ""
        // The break value is keyed by the sales time saved in settings, not by the card's filter,
        // and it falls back to 0 when the stored timeId differs.
        val breakDataPrefs = ctx.getSharedPreferences("BreakProfitLossPrefs", Context.MODE_PRIVATE)
        val breakProfitLoss = if (breakDataPrefs.getString("timeId", "") == currentSalesTimeId) {
            breakDataPrefs.getInt("profitLoss", 0)
        } else 0

        val breakLabel = if (breakProfitLoss >= 0) "ဘရိတ် (အမြတ်)" else "ဘရိတ် (အရှုံး)"
        // The sign is written out explicitly and zero shows as "+ 0".
        val breakValue = (if (breakProfitLoss >= 0) "+ " else "- ") + kotlin.math.abs(breakProfitLoss)
        val breakColor = if (breakProfitLoss >= 0) Color(0xFF2E7D32) else Color(0xFFD32F2F)
        SummaryRow(breakLabel, breakValue, breakColor, isBold = true)

        // Add Total (စုစုပေါင်း) row
        val totalProfitLoss = if (data.isProfit) data.profitAmount else -data.profitAmount
        // The sign is put back on the magnitude before the break amount is added; for example, a
        // profit of 4700 with a break of -1200 gives 3500, shown as "+ 3500".
        val finalTotal = totalProfitLoss + breakProfitLoss

        val finalLabel = "Total    ${if (finalTotal >= 0) "အမြတ်" else "အရှုံး"}"
        val finalValue = (if (finalTotal >= 0) "+ " else "- ") + kotlin.math.abs(finalTotal)
        val finalColor = if (finalTotal >= 0) Color(0xFF2E7D32) else Color(0xFFD32F2F)

        Divider(thickness = 1.dp, color = Color.Gray)
        SummaryRow(finalLabel, finalValue, finalColor, isBold = true)

    }
}

/**
 * A single summary line with the label on the left and the value on the right; bold rows also use
 * a larger 18sp font.
 */
@Composable
fun SummaryRow(
    label: String,
    value: String,
    valueColor: Color = Color.Unspecified,
    isBold: Boolean = false
) {
    // SpaceBetween pushes the two texts to opposite edges, and Top alignment keeps them aligned at
    // the top when a long label wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            label,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            fontSize = if (isBold) 18.sp else 16.sp
        )
        Text(
            value,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            fontSize = if (isBold) 18.sp else 16.sp,
            color = valueColor
        )
    }
}
