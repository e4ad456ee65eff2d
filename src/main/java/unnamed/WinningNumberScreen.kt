/*
 * Builds the winning-number screen from four states: the loaded list, the long-pressed row, the
 * row being edited, and the add-form flag, plus a save action created once. The action dialog
 * appears only while a row is selected and none is being edited. Setting the edited row hides that
 * dialog and opens the form. The form's dismiss clears all three selection states.
 * AddWinningNumberDialog seeds its fields from the entry, or from the stored selected date and the
 * current sales time. SaveWinningNumberAction formats the chosen date and passes it to the save
 * call.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The winning-number list: the list of stored numbers, a long press opens Edit / Delete for the row,
 * the FAB opens the add form. Saving goes through [WinningNumberLambda]'s save kind into
 * `winning_numbers_store`.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WinningNumberScreen(onBack: () -> Any?) {
    val context = LocalContext.current
    // The list is read once; later changes reach it only through the states handed to the save and
    // delete actions.
    val numbers = remember { mutableStateOf(WinningNumberStore.loadWinningNumbers(context)) }
    val selected = remember { mutableStateOf<DateSelection?>(null) }
    val editing = remember { mutableStateOf<DateSelection?>(null) }
    val showForm = remember { mutableStateOf(false) }
    // Created once. The casts let WinningNumberLambda, of kind 3, hold the typed list and
    // selection states as MutableState<Any?>.
    val save = remember {
        WinningNumberLambda(context, numbers as MutableState<Any?>, selected as MutableState<Any?>, 3)
    }

    Scaffold(
        topBar = { WinningTopBarContent(0) { onBack() }() },
        floatingActionButton = { WinningNumbersFabContent(showForm) }
    ) { padding ->
        WinningNumbersContent(numbers.value, WinningNumberStore.selectedDate(context), selected)(padding)
    }

    val entry = selected.value
    // While a row is being edited, the action dialog is hidden so it does not stack over the form.
    if (entry != null && editing.value == null) {
        AlertDialog(
            onDismissRequest = { selected.value = null },
            confirmButton = { WinningNumberActionButtons(editing, entry, numbers, context, selected)(currentComposer, 0) },
            dismissButton = {
                TextButton(onClick = { selected.value = null }, content = ButtonContent.dismissButtonContent)
            },
            title = ButtonContent.actionDialogTitle
        )
    }

    // showForm opens the form to add a number; a non-null editing value opens it to edit that row.
    if (showForm.value || editing.value != null) {
        // Clearing all three states on dismiss keeps either dialog from reopening on the next
        // composition.
        NumberPrefs.WinningDrawContent(context, editing.value, {
            showForm.value = false
            editing.value = null
            selected.value = null
        }, save)
    }
}

/** The add (entry null) or edit dialog: date, sales time and 3-digit number; Save keeps it open, Cancel closes it. */
@Composable
fun AddWinningNumberDialog(context: Context, entry: DateSelection?, onDismiss: () -> Unit, save: WinningNumberLambda) {
    // The sales times are read once for as long as the dialog stays in composition.
    val salesTimes = remember { loadSalesTimes(context) }
    val showDatePicker = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) }
    // Keyed on entry, so opening the dialog for another row resets the number field to that row's
    // value.
    val numberText = remember(entry) { mutableStateOf(entry?.value ?: "") }
    // The stored selected date must be in ISO form such as yyyy-MM-dd, or LocalDate.parse throws.
    // The today fallback is already in that form.
    val selectedDate = remember { mutableStateOf(LocalDate.parse(WinningNumberStore.selectedDate(context))) }
    // When adding, the current sales-time id is used, which is empty if none is set.
    val selectedTime = remember(entry) { mutableStateOf(entry?.timeId ?: SalesTimes.getCurrentSalesTimeId(context)) }

    Dialog(onDismissRequest = onDismiss) {
        // entry != null is passed as the edit flag. displayFormatter is used for showing the date
        // and ISO_LOCAL_DATE for the saved value.
        AddWinningNumberCardLambda(
            entry != null,
            showDatePicker,
            expanded,
            numberText,
            DateUtils.displayFormatter,
            selectedDate,
            salesTimes,
            selectedTime,
            onDismiss,
            0,
            save,
            DateTimeFormatter.ISO_LOCAL_DATE
        )()
    }
}

/** The save kind of [WinningNumberLambda], as the add form holds it. */
typealias WinningNumberAddAction = WinningNumberLambda

/** The form's Save: hands (date, sales time id, number) to the winning-number save action. */
class SaveWinningNumberAction(
    private val saveAction: WinningNumberAddAction,
    private val formatter: DateTimeFormatter,
    private val selectedDate: MutableState<LocalDate>,
    private val selectedTime: MutableState<String>,
    private val numberText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The date is formatted with the given formatter, and the number text is passed exactly as
        // typed, without trimming.
        saveAction(selectedDate.value.format(formatter), selectedTime.value, numberText.value)
    }
}

/** The labels of the winning-number screen. */
object ButtonContent {
    val title: @Composable () -> Unit = { Text("Winning Numbers") }
    /**
     * The number-field label and the dialog title come from SingletonLambda of kind 2, variants 0
     * and 1.
     */
    val numberFieldLabel: @Composable () -> Unit = { SingletonLambda(2, 0)(currentComposer, 0) }
    val actionDialogTitle: @Composable () -> Unit = { SingletonLambda(2, 1)(currentComposer, 0) }
    val editButtonContent: @Composable RowScope.() -> Unit = { Text("Edit") }
    val deleteButtonContent: @Composable RowScope.() -> Unit = { Text("Delete") }
    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("Save") }
    val okButtonContent: @Composable RowScope.() -> Unit = { Text("OK") }
    val allTimesContent: @Composable () -> Unit = { Text("All") }
    val addButtonContent: @Composable () -> Unit = { AddIconComposable() }
}
