/*
 * Builds the calculator's filter card and its passcode dialog. The two date buttons open the
 * platform date picker through pickDate, which hands the chosen day back as an ISO string through
 * the caller's callbacks. The sales-time dropdown is drawn by CalculatorCardContent from the
 * remembered expanded and selectedTime states. A LaunchedEffect pushes every change of
 * selectedTime to onTimeFilterChange. CalculatePasscodeDialog keeps the typed passcode in its own
 * state and titles itself with the date range and the time name looked up in the same sales-time
 * list.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import java.time.LocalDate

/** The calculator's filters: start and end date (date pickers) and the sales time (dropdown). */
@Composable
fun FilterCard(
    startDate: String,
    endDate: String,
    onStartDateChange: (String) -> Unit,
    onEndDateChange: (String) -> Unit,
    timeFilter: String,
    onTimeFilterChange: (String) -> Unit
) {
    val context = LocalContext.current
    // remember has no keys, so the sales times load once while the card stays in composition, and
    // later changes to the stored list go unseen until then.
    val salesTimes = remember { loadSalesTimes(context) }
    val expanded = remember { mutableStateOf(false) }
    // timeFilter seeds this state only on first composition; a later timeFilter from the caller
    // does not reset the dropdown selection.
    val selectedTime = remember { mutableStateOf(timeFilter) }
    // The effect also runs on first composition, so onTimeFilterChange fires at once with the
    // initial value and then again on each new selection.
    LaunchedEffect(selectedTime.value) { onTimeFilterChange(selectedTime.value) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedButton(onClick = { pickDate(context, startDate, onStartDateChange) }, modifier = Modifier.weight(1f)) {
                Text(startDate)
            }
            OutlinedButton(onClick = { pickDate(context, endDate, onEndDateChange) }, modifier = Modifier.weight(1f)) {
                Text(endDate)
            }
        }
        // The dropdown is a composable lambda called directly inside the card's column scope with
        // the current composer.
        CalculatorCardContent(expanded, selectedTime, salesTimes)(this, currentComposer, 0)
    }
}

private fun pickDate(context: Context, date: String, onDateSelected: (String) -> Unit) {
    // date must be ISO yyyy-MM-dd; LocalDate.parse throws on any other form.
    val current = LocalDate.parse(date)
    // The picker counts months from 0, so the month is lowered by one going in and raised by one
    // coming back: March is passed as 2, and a picked 2 becomes month 3 again.
    DatePickerDialog(
        context,
        { _, year, month, day -> onDateSelected(LocalDate.of(year, month + 1, day).toString()) },
        current.year,
        current.monthValue - 1,
        current.dayOfMonth
    ).show()
}

/** Asks for the passcode of the summary calculation; OK hands it on, Cancel closes. */
@Composable
fun CalculatePasscodeDialog(
    onDismiss: () -> Unit,
    onSuccess: (String) -> Unit,
    ctx: Context,
    startDate: String,
    endDate: String,
    timeFilter: String
) {
    val passcode = remember { mutableStateOf("") }
    // Falls back to the raw filter id when no sales time has that id, and is recomputed only when
    // timeFilter changes.
    val timeName = remember(timeFilter) { loadSalesTimes(ctx).find { it.timeId == timeFilter }?.timeName ?: timeFilter }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSuccess(passcode.value) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("$startDate - $endDate ($timeName)") },
        text = {
            OutlinedTextField(
                value = passcode.value,
                onValueChange = { passcode.value = it },
                label = { Text("Passcode") },
                singleLine = true
            )
        }
    )
}
