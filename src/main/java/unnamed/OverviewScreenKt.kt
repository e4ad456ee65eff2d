/*
 * Builds the sales overview and its break estimate from stored submissions. OverviewScreen totals
 * the amounts per number for the current sales time. It caps each total at the typed break amount
 * after taking off broker-assigned amounts, and it orders the winning number and its related
 * numbers first. That list feeds either OverviewScreenContent or, while showBreak is set,
 * BreakEstimatorScreen, which turns each capped amount into a profit or loss. Table reads the
 * winning number and its related set through two composition locals that OverviewScreen provides,
 * and a broker save bumps a refresh key so the remembered values reload.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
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
import org.json.JSONObject

/**
 * Carries the winning number that OverviewScreen provides, and defaults to an empty string when no
 * provider is present; Table reads it only for titles that pass its check.
 */
val LocalSelectedDate = staticCompositionLocalOf<String> { "" }

/**
 * Carries the winning number's rearrangements and neighbours as provided by OverviewScreen, and is
 * empty by default.
 */
val LocalPermutations = staticCompositionLocalOf<Set<String>> { emptySet() }

/**
 * Takes the commission off the sum of all amounts, and each number's result is that remainder
 * minus its amount times the multiplier. For example, amounts summing to 1000 at 10% commission
 * leave 900, so a number holding 10 at multiplier 80 gives 900 - 800 = 100. Commission and
 * multiplier come from the sales time whose id is stored under current_sales_time_id, falling back
 * to 10.0 and 80 when none matches.
 */
@Composable
fun BreakEstimatorScreen(appState: AppState, breakData: List<Pair<String, Int>>, onBack: () -> Unit) {
    val context = LocalContext.current
    // Loaded once while this screen stays in composition, so later edits to the sales times are
    // not picked up until it re-enters.
    val salesTimes = remember { loadSalesTimes(context) }
    val spKey: String = "current_sales_time_id"
    val preferences = context.getSharedPreferences("seller_settings_prefs", 0)
    val currentSalesTimeId = preferences.getString(spKey, "") ?: ""
    val sel = salesTimes.find { it.timeId == currentSalesTimeId }
    val commissionRate: Double = sel?.commission ?: 10.0

    val multiplier: Int = sel?.multiplier ?: 80
    val totalAmount = remember(breakData) { breakData.sumOf { it.second } }
    // The commission is computed as a Double and truncated by toInt on the next line, so a total
    // of 105 at 10% gives a commission of 10 and a break amount of 95.
    val commissionAmount = (totalAmount * commissionRate) / 100.0
    val breakAmount = totalAmount - commissionAmount.toInt()

    // Zero and negative amounts are dropped, and rows sort by result descending with ties falling
    // back to the number text; number strings must be non-empty because their first character is
    // read.
    val rows = remember(breakData, commissionRate, multiplier, breakAmount) {
        breakData
            .filter { it.second > 0 }
            .map { (number, amount) ->
                val result = breakAmount - (amount * multiplier)
                Triple(number, amount, result)
            }
            .sortedWith(compareByDescending<Triple<String, Int, Int>> { it.third }
                .thenBy { it.first }
                .thenBy { it.first[0].digitToIntOrNull() ?: 0 })
    }

    // Positive results add to totalProfit and negative ones to totalLoss, so totalLoss is zero or
    // below; results of exactly zero count in neither.
    val totalProfit = rows.filter { it.third > 0 }.sumOf { it.third }
    val totalLoss = rows.filter { it.third < 0 }.sumOf { it.third }

    // The panel's content is called directly with the scaffold's padding so it sits below the top
    // bar.
    Scaffold(
        topBar = { ScaffoldTopBar(onBack) }
    ) { paddingValues ->
        BreakEstimatorPanel(rows, totalProfit, totalLoss).content(paddingValues)
    }
}

/**
 * Passes the broker list and onSelect to BrokerPickerContent inside an alert dialog whose single
 * button only dismisses.
 */
@Composable
fun CustomBrokerPickerDialog(brokers: List<String>, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { BrokerPickerCloseButton(onDismiss) },
        title = { BrokerPickerTitle() },
        text = { BrokerPickerContent(brokers, onSelect, 0)() }
    )
}

/**
 * Draws a bordered column made of a title band, a two-column header, a lazy list built by
 * EntryListBuilder and a padded footer slot. The winning number and its related set are read from
 * the composition locals only when the title contains one of two fixed strings, and other tables
 * pass an empty string and an empty set.
 */
@Composable
fun Table(
    modifier: Modifier = Modifier,
    title: String,
    headerBackground: Color,
    data: List<Pair<String, Int>>,
    footer: @Composable () -> Unit,
    contentColor: Color = Color.Black
) {
    val showWinningStar =
        title.contains("ဘရိတ်") || title.contains("စာရင်း")
    val selectedDate = if (showWinningStar) LocalSelectedDate.current else ""
    val permutations = if (showWinningStar) LocalPermutations.current else emptySet()

    Column(modifier = modifier.border(1.dp, Color.Black)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(headerBackground)
                .border(1.dp, Color.Black)
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                title,
                color = contentColor,
                fontWeight = FontWeight.Bold
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.LightGray.copy(alpha = 0.2f))
                .border(1.dp, Color.Black)
        ) {
            Text(
                "ဂဏန်း",
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                textAlign = TextAlign.Center,
                fontSize = 14.sp
            )
            Text(
                "ငွေပမာဏ",
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                textAlign = TextAlign.Center,
                fontSize = 14.sp
            )
        }

        // weight(1f) gives the list the height left between the header and the footer, so the
        // footer stays in place while the list scrolls.
        LazyColumn(modifier = Modifier.weight(1f)) {
            EntryListBuilder(data, selectedDate, permutations)(this)
        }

        Box(modifier = Modifier.padding(8.dp)) {
            footer()
        }
    }
}

/**
 * The label and the right-aligned value each take half of the row width.
 */
@Composable
fun FooterRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color.Black)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(value, modifier = Modifier.weight(1f), textAlign = TextAlign.End, fontSize = 14.sp)
    }
}

/**
 * The remembered values are keyed on the selected date, the current sales time id and
 * brokerRefreshKey. Incrementing that key after a broker save therefore reloads the broker map,
 * the sales totals and the winning number.
 */
@Composable
fun OverviewScreen(appState: AppState, onNavigateToBrokers: () -> Unit) {
    val context = LocalContext.current
    val selectedTimeOfDay = loadSelectedTimeId(context)
    val salesTimeId = AppState.getCurrentSalesTimeId()
    val defaultGroup = appState.defaultGroup
    // Keyed on the sales time id, so switching sales times reloads the stored break amount, while
    // typed edits otherwise persist in this state.
    val initialAmount = remember(salesTimeId) {
        mutableStateOf(
            loadInitialAmount(
                context,
                selectedTimeOfDay
            ).toString()
        )
    }
    // round1 is the cap on every break amount; text that does not parse, including empty input,
    // counts as 0.
    val round1 = initialAmount.value.toIntOrNull() ?: 0
    val showSelector = remember { mutableStateOf(false) }
    val brokerRefreshKey = remember { mutableStateOf(0) }
    val showBreak = remember { mutableStateOf(false) }
    // Resets to empty whenever the date, the sales time or the cap changes, which lets the
    // LaunchedEffect below seed it again.
    val overrideAmounts = remember(AppState.getSelectedDate(), AppState.getCurrentSalesTimeId(), round1) {
        mutableStateOf(emptyMap<String, Int>())
    }
    // Used only as a remember key, so a change in the built records recomputes salesData.
    val submissions = AppState.buildRecords().toList()

    val salesData: List<Pair<String, Int>> = remember(
        submissions,
        AppState.getCurrentSalesTimeId(),
        brokerRefreshKey.value
    ) {
        // Sums amounts per number across every block and entry of this sales time's submissions,
        // so a number entered twice with 50 and 30 becomes one pair with 80, then sorts by total
        // descending.
        CommissionStore.getAllSubmissions()
            .filter { it.timeOfDay == AppState.getCurrentSalesTimeId() }
            .flatMap { submission ->
                submission.blocks.flatMap { block ->
                    block.entries.map { entry ->
                        entry.number to
                        entry.amount
                    }
                }
            }
            .groupBy {
                it.first
            }.mapValues {
                it.value.sumOf {
                    it.second
                }
            }.map {
                it.key to
                it.value
            }.sortedWith(
                compareByDescending<Pair<String, Int>> {
                    it.second
                }.thenBy {
                    it.first
                }.thenBy {
                    it.first[0].digitToIntOrNull() ?: 0
                })
    }

    val winningNumber: String = remember(
        AppState.getSelectedDate(),
        AppState.getCurrentSalesTimeId(),
        brokerRefreshKey.value
    ) {
        // The store holds one JSON object keyed by sales time id; a missing id yields an empty
        // string, which turns off the winning-number ordering below.
        val winningNumberJson =
            context.getSharedPreferences("winning_numbers_store", 0).getString("winning_numbers", "{}") ?: "{}"
        JSONObject(winningNumberJson).optString(AppState.getCurrentSalesTimeId(), "")
    }

    // For a three-character value, the related set is its other digit rearrangements plus the
    // numbers one above and one below, wrapping within 000 to 999. For example, 123 gives 132,
    // 213, 231, 312, 321, 124 and 122, and 999 gets the neighbours 000 and 998. Any other length
    // gives an empty set.
    val winningPermutations = remember(winningNumber) {
        if (winningNumber.length == 3) {
            val d1 = winningNumber[0].toString()
            val d2 = winningNumber[1].toString()
            val d3 = winningNumber[2].toString()
            val perms = setOf(
                d1 + d2 + d3,
                d1 + d3 + d2,
                d2 + d1 + d3,
                d2 + d3 + d1,
                d3 + d1 + d2,
                d3 + d2 + d1
            )
            // setOf merges repeated digit orders, so 112 leaves only 121 and 211 here.
            val finalNums = perms.filter { it != winningNumber }

            // A three-character value that is not numeric keeps its rearrangements but gets no
            // neighbours.
            val numeric = winningNumber.toIntOrNull()

            val adjacent = if (numeric != null) {
                listOf(
                    ((numeric + 1) % 1000).toString().padStart(3, '0'),
                    ((numeric + 999) % 1000).toString().padStart(3, '0')
                )
            } else {
                emptyList()
            }

            (finalNums + adjacent).toSet()
        } else {
            emptySet()
        }
    }

    // Broker amounts per number saved for this sales time and date.
    val rawBrokerMap: Map<String, Int> = remember(
        AppState.getSelectedDate(),
        AppState.getCurrentSalesTimeId(),
        brokerRefreshKey.value
    ) { BreakStore.loadBrokerMap(AppState.getCurrentSalesTimeId(), AppState.getSelectedDate()) }

    // Drops zero and negative totals, and moves the winning number to the front when it is
    // present, keeping the rest in sorted order.
    val listData = remember(salesData, winningNumber) {
        val baseList = salesData.filter { it.second > 0 }
            .sortedWith(
                compareByDescending<Pair<String, Int>> { it.second }
                    .thenBy { it.first }
                    .thenBy { it.first[0].digitToIntOrNull() ?: 0 })
        if (winningNumber.isNotBlank()) {
            val winningEntry = baseList.find { it.first == winningNumber }
            if (winningEntry != null) listOf(winningEntry) + baseList.filter { it.first != winningNumber } else baseList
        } else {
            baseList
        }
    }

    // overrideAmounts is also a key, so seeding it recomputes this list. The final order is the
    // winning number, then its related numbers, then the rest, with each group by amount
    // descending.
    val breakData = remember(
        salesData,
        round1,
        rawBrokerMap,
        winningNumber,
        winningPermutations,
        overrideAmounts.value
    ) {
        // Amount left after the broker's share, capped at the house limit
        val baseResult: Map<String, Int> = salesData.map { (number, amount) ->
            val broker = rawBrokerMap[number] ?: 0
            // For example, sales of 500 with 200 held by a broker and a cap of 250 give min(300,
            // 250) = 250, and a broker amount above sales gives 0.
            number to minOf((amount - broker).coerceAtLeast(0), round1)
        }.toMap()

        // Overrides can only lower a value, and numbers without an override keep the computed
        // amount.
        val result = if (overrideAmounts.value.isNotEmpty()) {
            baseResult.mapValues { (number, amount) ->
                minOf(amount, overrideAmounts.value[number] ?: amount)
            }
        } else {
            baseResult
        }

        val sortedResult = result.toList().sortedWith(
            compareByDescending<Pair<String, Int>> { it.second }
                .thenBy { it.first }
                .thenBy { it.first[0].digitToIntOrNull() ?: 0 })
        if (winningNumber.isNotBlank()) {
            val winningEntry = sortedResult.find { it.first == winningNumber }
            val permutations = sortedResult.filter { it.first != winningNumber && it.first in winningPermutations }
            val others = sortedResult.filter { it.first != winningNumber && it.first !in winningPermutations }
            val final = listOfNotNull(winningEntry) + permutations + others
            final
        } else {
            sortedResult
        }
    }

    // Seeds overrides from the current breakData after a reset; the isEmpty check leaves existing
    // overrides alone when only the broker map changes.
    LaunchedEffect(rawBrokerMap, round1) {
        if (overrideAmounts.value.isEmpty()) {
            overrideAmounts.value = breakData.associate { it.first to it.second }
        }
    }

    // Keeps what exceeds the cap after broker amounts: sales of 500, a cap of 250 and 100 held by
    // a broker give 250 and then 150, and numbers left at 0 are dropped. This is the map saved
    // when a broker is chosen.
    val originalPymt = remember(salesData, round1, rawBrokerMap) {
        salesData.mapNotNull { (number, amount) ->
            val afterCover = (amount - round1).coerceAtLeast(0)
            val finalAmount = (afterCover - (rawBrokerMap[number] ?: 0)).coerceAtLeast(0)
            if (finalAmount > 0) number to finalAmount else null
        }.sortedWith(
            compareByDescending<Pair<String, Int>> { it.second }
                .thenBy { it.first }
                .thenBy { it.first[0].digitToIntOrNull() ?: 0 })
    }

    val totalBreakAmount = breakData.sumOf { it.second }
    val salesLimit = defaultGroup.getSalesTimeLimit()
    val winningAmount = breakData.find { it.first == winningNumber }?.second ?: 0
    val ratio = defaultGroup.getSalesTimeRatio()
    val totalBreak = originalPymt.sumOf { it.second }
    defaultGroup.getSalesTimeLimit()

    // Back is intercepted only while the break estimator is shown, and it returns to the overview.
    BackHandler(showBreak.value) { showBreak.value = false }

    // The break estimator replaces the overview rather than overlaying it, and it receives the
    // same breakData.
    if (showBreak.value) {
        BreakEstimatorScreen(
            appState = appState,
            breakData = breakData,
            onBack = { showBreak.value = false }
        )
    } else {
        // Provides the winning number and its related set to every Table inside the overview
        // content.
        CompositionLocalProvider(
            LocalSelectedDate provides winningNumber,
            LocalPermutations provides winningPermutations
        ) {
            OverviewScreenContent(
                listData = listData,
                appState = appState,
                initialAmount = initialAmount,
                breakData = breakData,
                winningNumber = winningNumber,
                context = context,
                winningPermutations = winningPermutations,
                originalPymt = originalPymt,
                onNavigateToBrokers = onNavigateToBrokers,
                showSelector = showSelector,
                showBreak = showBreak
            )(currentComposer, 0)
        }
        // refreshBrokers runs during composition each time this branch recomposes while the picker
        // is open.
        if (showSelector.value) {
            BreakStore.refreshBrokers()
            val brokerList = BreakStore.brokers.toList()
            CustomBrokerPickerDialog(
                brokers = brokerList,
                onDismiss = { showSelector.value = false },
                onSelect = { selectedBroker ->
                    val brokerMap = originalPymt.toMap()
                    BreakStore.saveBrokerMap(
                        context,
                        AppState.getCurrentSalesTimeId(),
                        AppState.getSelectedDate(),
                        selectedBroker,
                        brokerMap
                    )
                    brokerRefreshKey.value++
                    showSelector.value = false
                }
            )
        }
    }
}

/** Close button of the broker picker. */
@Composable
fun BrokerPickerCloseButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) { Text("Cancel") }
}

/** Title of the broker picker. */
@Composable
fun BrokerPickerTitle() {
    Text("\u1012\u102d\u102f\u1004\u103a\u1005\u102c\u101b\u1004\u103a\u1038")
}

/** The current sales time id (`seller_settings_prefs`). */
fun loadSelectedTimeId(context: Context): String = SalesTimes.currentTimeId(context)

/** The break amount typed on the overview for this sales time (BreakAmountWatcher mode 0). */
fun loadInitialAmount(context: Context, timeId: String): Int =
    context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).getInt("break_amount_1_$timeId", 0)
