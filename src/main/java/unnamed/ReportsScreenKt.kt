/*
 * Builds a reports screen where the user picks a start and end date and sees three top-five bar
 * charts for that inclusive range. ReportsScreen keeps the two date strings and the picker flags
 * as remembered state. A tap raises a flag, ShowDatePickerDialog shows the platform dialog, and
 * its callbacks write the chosen date back and lower the flag. Each chart walks the range one day
 * at a time, reads stored submissions or totals from CommissionStore filtered by date and time
 * slot, sums them per key and keeps the five largest. Each chart caches its result with remember
 * keyed on appState.selectedIndex, both dates and the time filter, so a change to any of these
 * recomputes it.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Paint

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valbetia.admin.CommissionActivity

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

import org.json.JSONObject

/**
 * Holds all of the screen's state and passes plain strings down to the three charts, so a new date
 * reaches them through recomposition; the opt-in covers the experimental Material3 text field API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportsScreen(appState: AppState) {
    // The Android context is needed to build the platform DatePickerDialog and to load sales
    // times.
    val context: Context = LocalContext.current

    // Both dates start as today, formatted with DateFormatProvider.appDateFormatter, so the first
    // range covers a single day; ShowDatePickerDialog parses these strings with the same
    // formatter, so any value written here must stay in that format.
    val startDate = remember { mutableStateOf(LocalDate.now().format(DateFormatProvider.appDateFormatter)) }
    val endDate = remember { mutableStateOf(LocalDate.now().format(DateFormatProvider.appDateFormatter)) }
    // Each picker has its own flag, and the dialog is composed only while that flag is true.
    val isStartDatePickerVisible = remember { mutableStateOf(false) }
    val isEndDatePickerVisible = remember { mutableStateOf(false) }
    // Sales times are loaded once, when the screen first enters composition, because remember has
    // no keys; the charts load their own copies.
    val allSalesTimes = remember { loadSalesTimes(context) }
    // The default filter is the id of the first loaded sales time, or "all" when none are loaded.
    // For example, with times A and B loaded, the charts show only A. With an empty list, "all"
    // expands to no time ids, so no submission matches and every chart is empty.
    val defaultTimeFilter = remember { allSalesTimes.firstOrNull()?.timeId ?: "all" }
    // This one filter value is passed unchanged to all three charts.
    val selectedTimeFilter = remember { mutableStateOf(defaultTimeFilter) }
    val isPrintDialogVisible = remember { mutableStateOf(false) }
    // A tap on a date field (its press, released) opens that field's picker
    val startDateTaps = remember { MutableInteractionSource() }
    // The end field has its own source so that its taps open only the end picker.
    val endDateTaps = remember { MutableInteractionSource() }
    // The collector is keyed on its interaction source, so it runs while the screen is composed
    // and is cancelled when the screen leaves. It reacts only to Release, so a press that is
    // cancelled does not open the picker.
    LaunchedEffect(startDateTaps) { startDateTaps.interactions.collect { if (it is PressInteraction.Release) isStartDatePickerVisible.value = true } }
    LaunchedEffect(endDateTaps) { endDateTaps.interactions.collect { if (it is PressInteraction.Release) isEndDatePickerVisible.value = true } }

    // The outer column scrolls because the date card plus three 300dp chart cards can be taller
    // than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {

        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 4.dp
            ),
        ) {
            // The 8dp spacing separates the title from the row of date fields.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                Text(
                    text = "Select Date Range",
                    fontSize = 20.sp,
                    style = MaterialTheme.typography.titleLarge
                )

                // Date Pickers
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // readOnly blocks typing, so the value changes only through the picker
                    // callback. The interaction source and the clickable modifier both set the
                    // same boolean, so if both fire, the picker still opens once. weight(1f) gives
                    // the two fields equal shares of the row.
                    OutlinedTextField(
                        value = startDate.value,
                        onValueChange = { startDate.value = it },
                        label = { Text("Start Date") },
                        readOnly = true,
                        interactionSource = startDateTaps,

                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = Color.White,
                            unfocusedContainerColor = Color.White,
                            focusedLabelColor = Color.Black,
                            unfocusedLabelColor = Color.Gray,
                            focusedBorderColor = Color.Black,
                            unfocusedBorderColor = Color.Gray
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { isStartDatePickerVisible.value = true }
                    )

                    // Mirrors the start field, but reads and writes endDate and its own picker
                    // flag.
                    OutlinedTextField(
                        value = endDate.value,
                        onValueChange = { endDate.value = it },
                        label = { Text("End Date") },
                        readOnly = true,
                        interactionSource = endDateTaps,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = Color.White,
                            unfocusedContainerColor = Color.White,
                            focusedLabelColor = Color.Black,
                            unfocusedLabelColor = Color.Gray,
                            focusedBorderColor = Color.Black,
                            unfocusedBorderColor = Color.Gray
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable { isEndDatePickerVisible.value = true }
                    )
                }

            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Each chart receives the raw strings. If the start is later than the end, each chart's
        // day loop runs zero times and the chart gets an empty list.
        TopSalesAgentsChart(appState, startDate.value, endDate.value, selectedTimeFilter.value)
        Spacer(modifier = Modifier.height(16.dp))
        TopPayoutAgentsChart(appState, startDate.value, endDate.value, selectedTimeFilter.value)
        Spacer(modifier = Modifier.height(16.dp))
        TopNumbersChart(appState, startDate.value, endDate.value, selectedTimeFilter.value)
    }

    // Show the date pickers when needed
    if (isStartDatePickerVisible.value) {
        // Choosing a date stores it first and then clears the flag. Clearing the flag removes
        // ShowDatePickerDialog from composition, and its onDispose closes the platform dialog.
        ShowDatePickerDialog(context, startDate.value, { selectedDate ->
            startDate.value = selectedDate
            isStartDatePickerVisible.value = false
        }, { isStartDatePickerVisible.value = false })
    }

    if (isEndDatePickerVisible.value) {
        // Same flow as the start picker, applied to endDate.
        ShowDatePickerDialog(context, endDate.value, { selectedDate ->
            endDate.value = selectedDate
            isEndDatePickerVisible.value = false
        }, { isEndDatePickerVisible.value = false })
    }
}

/**
 * Shows Android's DatePickerDialog preset to initialDate and reports the picked day as a string in
 * the app date format. initialDate must parse with DateFormatProvider.appDateFormatter, or
 * LocalDate.parse throws. The caller controls how long the dialog lives by composing this function
 * only while its flag is set.
 */
@Composable
fun ShowDatePickerDialog(
    context: Context,
    initialDate: String,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val dateFormatter = DateFormatProvider.appDateFormatter
    val date = LocalDate.parse(initialDate, dateFormatter)

    // Calendar months are zero-based, so March (monthValue 3) is stored as 2.
    val calendar = Calendar.getInstance().apply {
        set(date.year, date.monthValue - 1, date.dayOfMonth)
    }

    // The listener adds one back to the picked month, so 11 becomes 12 for December, before
    // formatting. A new dialog object is built on each recomposition, but only the one captured by
    // the effect's first run is shown.
    val datePickerDialog = DatePickerDialog(
        context,
        { _, year, month, day -> onDateSelected(LocalDate.of(year, month + 1, day).format(dateFormatter)) },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    // Keyed on Unit, the effect runs once each time this function enters composition, so the
    // dialog is not reopened on recomposition.
    DisposableEffect(Unit) {
        // A picker closed without a date clears its flag, so the next tap opens it again
        datePickerDialog.setOnDismissListener { onDismiss() }
        datePickerDialog.show()
        // Dismissing here also fires the dismiss listener, which sets the already-false flag to
        // false again.
        onDispose {
            datePickerDialog.dismiss()
        }
    }
}

/**
 * Sums each agent's submission totals over every day in the range and every selected time slot,
 * drops agents whose sum is not positive, and shows the five largest in descending order.
 */
@Composable
fun TopSalesAgentsChart(
    appState: AppState,
    startDate: String,
    endDate: String,
    timeFilter: String
) {
    // The context is used only to reload sales times inside the daily loop.
    val context = LocalContext.current

    // ✅ Step 1: Aggregate sales per agent for each day
    val topSalesAgents = remember(
        appState.selectedIndex,
        startDate,
        endDate,
        timeFilter
    ) {
        // Totals are keyed by commission.name, so two commissions with the same name are merged
        // into one bar.
        val salesMap = mutableMapOf<String, Double>() // Key: Agent Name

        // LocalDate.parse with no formatter expects ISO year-month-day text and throws on any
        // other form.
        val startLocalDate = LocalDate.parse(startDate)
        val endLocalDate = LocalDate.parse(endDate)

        var currentDate = startLocalDate
        // The range includes both ends: equal dates run once, and a three-day range runs three
        // times.
        while (!currentDate.isAfter(endLocalDate)) {
            // The ISO string is compared by plain equality with each submission's date field.
            val currentDateStr = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE)

            // Sales times are reloaded on every day of the loop, and "all" is expanded from that
            // fresh list.
            val availableTimeIds = loadSalesTimes(context)
            val selectedTimeIds = if (timeFilter == "all") {
                availableTimeIds.map { it.timeId }
            } else {
                // Any value other than "all" is taken as a single time id.
                listOf(timeFilter)
            }

            // Every commission gets a map entry each day, even when its total is 0. That is why
            // step 2 removes entries that are not positive.
            CommissionActivity.commissionList.forEach { commission ->
                val totalSales = CommissionStore.getSavedSubmissions(commission.commissionId)
                    .filter { it.date == currentDateStr && selectedTimeIds.contains(it.timeOfDay) }
                    .sumOf { it.total }
                // Sums build up across days: an agent with 100 on the first day and 50 on the
                // second ends with 150.
                salesMap[commission.name] = salesMap.getOrDefault(commission.name, 0.0) + totalSales
            }

            // getNextDay moves the loop forward, and the loop stops once the date is past the end
            // date.
            currentDate = getNextDay(currentDate)
        }

        // ✅ Step 2: Sort and pick top 5
        salesMap.entries
            .filter { it.value > 0 } // agents without sales left out
            .sortedByDescending { it.value } // Descending sales
            .take(5)
    }

    // The ranked list is drawn by TopSalesAgentsChartContent inside a card of fixed 300dp height.
    Card(modifier = Modifier.fillMaxWidth().height(300.dp), elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)) {
        TopSalesAgentsChartContent(topSalesAgents)(this, currentComposer, 0)
    }
    return

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(Color.White, shape = RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "TOP SALES AGENTS",
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.DarkGray,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            if (topSalesAgents.isEmpty()) {
                Text(
                    text = "NO DATA AVAILABLE",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
            } else {
                val maxValue = topSalesAgents.firstOrNull()?.value?.coerceAtLeast(1.0) ?: 1.0

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ) {
                    val barHeights = topSalesAgents.map { (it.value / maxValue).toFloat() }
                    val barLabels = topSalesAgents.map { it.key }
                    val barWidth = size.width / (barHeights.size * 2f)

                    barHeights.forEachIndexed { index, fraction ->
                        val barHeight = size.height * fraction
                        val topLeft = androidx.compose.ui.geometry.Offset(
                            x = index * barWidth * 2 + barWidth / 2,
                            y = size.height - barHeight
                        )
                        val size = androidx.compose.ui.geometry.Size(barWidth, barHeight)

                        drawRect(
                            color = Color.Green,
                            topLeft = topLeft,
                            size = size
                        )

                        val salesText = "AGENT: ${barLabels[index]}\nSALES: ₹ ${topSalesAgents[index].value}"
                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                salesText,
                                topLeft.x + barWidth / 2,
                                topLeft.y - 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }

                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                barLabels[index],
                                topLeft.x + barWidth / 2,
                                this@Canvas.size.height + 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * For each day and selected time slot, looks up the stored winning number for that slot. It sums
 * what each agent placed on that number, multiplies by the slot's multiplier, and ranks the five
 * largest payouts.
 */
@Composable
fun TopPayoutAgentsChart(
    appState: AppState,
    startDate: String,
    endDate: String,
    timeFilter: String
) {
    val context = LocalContext.current

    // The cache keys match the sales chart, so both charts recompute on the same changes.
    val topPayoutAgents = remember(appState.selectedIndex, startDate, endDate, timeFilter) {
        val payoutMap = mutableMapOf<String, Double>()

        val start = LocalDate.parse(startDate)
        val end = LocalDate.parse(endDate)

        var currentDate = start
        // This day loop includes both ends, like the one in the sales chart.
        while (!currentDate.isAfter(end)) {
            val currentDateStr = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE)

            val salesTimes = loadSalesTimes(context)
            // "all" expands to every loaded time id, and any other value is used as a single time
            // id.
            val selectedTimeIds = if (timeFilter == "all") salesTimes.map { t -> t.timeId } else listOf(timeFilter)

            // Each time slot is handled on its own, so one agent can gain payouts from several
            // slots on the same day.
            selectedTimeIds.forEach { timeId ->
                val rawJson = context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
                    .getString("winning_numbers", "{}") ?: "{}"

                // Winning numbers are kept as one JSON object in the winning_numbers_store
                // preferences, keyed by time id. A missing value falls back to "{}", which gives
                // no winning numbers at all.
                val winningObj = JSONObject(rawJson)
                // The lookup key is the time id alone, so every day in the range is checked
                // against the same stored number for that slot.
                val winningNum0 = winningObj.optString(timeId, "")
                // return@forEach skips only this time id and moves on to the next one.
                if (winningNum0.isBlank()) return@forEach

                // Fall back to the default multiplier when the time slot is unknown
                val multiplier = salesTimes.find { it.timeId == timeId }?.multiplier ?: getDefaultMultiplier(context)

                // Only submissions matching both the day and this exact time slot count toward the
                // payout.
                CommissionActivity.commissionList.forEach { commission ->
                    val submissions = CommissionStore.getSavedSubmissions(commission.commissionId)
                        .filter { it.date == currentDateStr && it.timeOfDay == timeId }

                    // Flattens every block's entries and matches numbers by exact string equality.
                    // For example, entries of 10 and 5 on the winning number give 15.
                    val totalBought = submissions
                        .flatMap { it.blocks }
                        .flatMap { it.entries }
                        .filter { it.number == winningNum0 }
                        .sumOf { it.amount }

                    // Only positive totals are added, so no agent gets a zero-payout entry.
                    if (totalBought > 0) {
                        // With a multiplier of 90, a total of 15 gives a payout of 1350, which is
                        // added to any earlier days and slots.
                        val payoutAmount = totalBought * multiplier
                        payoutMap[commission.name] = payoutMap.getOrDefault(commission.name, 0.0) + payoutAmount
                    }
                }
            }

            currentDate = getNextDay(currentDate)
        }

        // sortedByDescending is stable and the map keeps insertion order, so agents with equal
        // payouts stay in the order they were first added.
        payoutMap.entries.sortedByDescending { it.value }.take(5)
    }

    // The top payouts are drawn by TopPayoutAgentsChart inside a card of fixed 300dp height.
    Card(modifier = Modifier.fillMaxWidth().height(300.dp), elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)) {
        TopPayoutAgentsChart(topPayoutAgents)(this)
    }
    return

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "TOP PAYOUT AGENTS",
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.DarkGray,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            if (topPayoutAgents.isEmpty()) {
                Text(
                    text = "NO DATA AVAILABLE",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
            } else {
                val maxPayout = topPayoutAgents.firstOrNull()?.value?.coerceAtLeast(1.0) ?: 1.0

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ) {
                    val barHeights = topPayoutAgents.map { (it.value / maxPayout).toFloat() }
                    val barLabels = topPayoutAgents.map { it.key }
                    val barWidth = size.width / (barHeights.size * 2f)

                    barHeights.forEachIndexed { index, fraction ->
                        val barHeight = size.height * fraction
                        val topLeft = androidx.compose.ui.geometry.Offset(
                            x = index * barWidth * 2 + barWidth / 2,
                            y = size.height - barHeight
                        )
                        val size = androidx.compose.ui.geometry.Size(barWidth, barHeight)

                        drawRect(
                            color = Color.Red,
                            topLeft = topLeft,
                            size = size
                        )

                        val payoutText = "AGENT: ${barLabels[index]}\nPAYOUT: ₹ ${topPayoutAgents[index].value}"
                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                payoutText,
                                topLeft.x + barWidth / 2,
                                topLeft.y - 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }

                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                barLabels[index],
                                topLeft.x + barWidth / 2,
                                this@Canvas.size.height + 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds up the per-number counts that CommissionStore.getSavedTotals returns for each day and
 * selected time slot, then shows the five numbers with the highest counts.
 */
@Composable
fun TopNumbersChart(
    appState: AppState,
    startDate: String,
    endDate: String,
    timeFilter: String
) {
    val context = LocalContext.current

    // The result is cached on the same four keys as the other charts.
    val topNumbers = remember(appState.selectedIndex, startDate, endDate, timeFilter) {
        // Counts are keyed by the number string, so the same number seen in different slots or on
        // different days adds into one entry.
        val numberCountMap = mutableMapOf<String, Int>()
        val start = LocalDate.parse(startDate)
        val end = LocalDate.parse(endDate)
        var currentDate = start

        // Unlike the other two charts, this one loads the time ids once, before the day loop.
        val salesTimeIds = loadSalesTimes(context).map { it.timeId }
        val filteredTimeIds = if (timeFilter == "all") salesTimeIds else listOf(timeFilter)

        // The day loop includes both ends, and getNextDay advances it until the date passes the
        // end date.
        while (!currentDate.isAfter(end)) {
            val dateStr = currentDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            for (timeId in filteredTimeIds) {
                // Each returned element splits into a number and its count for this date and slot.
                val submissions = CommissionStore.getSavedTotals(context, dateStr, timeId)
                // A number counted 3 times in one slot and 2 times in another ends with 5.
                submissions.forEach { (number, count) ->
                    numberCountMap[number] = numberCountMap.getOrDefault(number, 0) + count
                }
            }
            currentDate = getNextDay(currentDate)
        }
        // Numbers with equal counts keep the order in which they were first seen, because the sort
        // is stable and the map keeps insertion order.
        numberCountMap.entries.sortedByDescending { it.value }.take(5)
    }

    // The top numbers are drawn by TopNumbersCardContent inside a card of fixed 300dp height.
    Card(modifier = Modifier.fillMaxWidth().height(300.dp), elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)) {
        TopNumbersCardContent(topNumbers)(this)
    }
    return

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "TOP 5 NUMBERS",
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.DarkGray,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            if (topNumbers.isEmpty()) {
                Text(
                    text = "NO DATA AVAILABLE",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
            } else {
                val maxValue = topNumbers.firstOrNull()?.value?.coerceAtLeast(1) ?: 1

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ) {
                    val barHeights = topNumbers.map { (it.value.toFloat() / maxValue) }
                    val barLabels = topNumbers.map { it.key }
                    val barWidth = size.width / (barHeights.size * 2f)

                    barHeights.forEachIndexed { index, fraction ->
                        val barHeight = size.height * fraction
                        val topLeft = androidx.compose.ui.geometry.Offset(
                            x = index * barWidth * 2 + barWidth / 2,
                            y = size.height - barHeight
                        )
                        val size = androidx.compose.ui.geometry.Size(barWidth, barHeight)

                        drawRect(
                            color = Color.Blue,
                            topLeft = topLeft,
                            size = size
                        )

                        val countText = "NUMBER: ${barLabels[index]}\nCOUNT: ${topNumbers[index].value}"
                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                countText,
                                topLeft.x + barWidth / 2,
                                topLeft.y - 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }

                        drawContext.canvas.nativeCanvas.apply {
                            drawText(
                                barLabels[index],
                                topLeft.x + barWidth / 2,
                                this@Canvas.size.height + 20f,
                                Paint().apply {
                                    color = android.graphics.Color.BLACK
                                    textSize = 24f
                                    textAlign = Paint.Align.CENTER
                                    isFakeBoldText = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
