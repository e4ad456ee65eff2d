/*
 * Renders the body of a form for adding or editing a winning number, as a column-scoped composable
 * wrapped in an object that implements the JVM three-argument function interface. The caller owns
 * every MutableState passed in. The form reads those states and hands them to click and change
 * actions, and each action is remembered per state object, so recompositions reuse the same
 * instances. A button shows the chosen date and opens a date picker dialog, a dropdown picks one
 * of the options, and a text field holds the number. The save button receives the save action, an
 * ISO date formatter and the date, option and number states; the body reads currentComposer, so
 * invoke must run during composition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Updater
import kotlin.Unit

import com.valbetia.admin.SalesTime

/** Conteúdo do Card do diálogo de adicionar ou editar número sorteado. */
class AddWinningNumberFormContent(
    val isEdit: kotlin.Boolean,
    val showDatePicker: MutableState<kotlin.Boolean>,
    val expanded: MutableState<kotlin.Boolean>,
    val numberText: MutableState<String>,
    val dateFormatter: DateTimeFormatter,
    val selectedDate: MutableState<LocalDate>,
    val options: List<SalesTime>,
    val selectedOption: MutableState<String>,
    val onDismiss: () -> Unit,
    val changedFlags: Int,
    val saveAction: WinningNumberAddAction,
    formatter: DateTimeFormatter,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // Function3 is the JVM interface (imported): a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(colScope: ColumnScope, composer: Composer, changedFlags2: Int) {
        (content as Function3<ColumnScope, Composer, Int, Unit>)(colScope, composer, changedFlags2)
    }

    /**
     * Holds the form body that invoke runs with the composer and flags it is given.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = content@{
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val changedFlags2 = 0
        val materializerChanged = 0
        // With changedFlags2 at 0, the mask gives 0, which is not 16, so flag is true; the skip
        // below is never taken and the body composes on every call.
        val flag = (changedFlags2 and 81) != 16
        if (!flag && composer.skipping) {
            composer.skipToGroupEnd()
            return@content
        }
        // The start here and the end after the column both run only while a trace is being
        // recorded, so they stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-242255173, changedFlags2, -1, "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous> (WinningNumbersScreen.kt:194)")
        }
        // rememberedValue returns this sentinel when nothing has been stored in the current slot
        // yet, which marks the first composition of each remembered action below.
        val empty = Composer.Empty
        val colMod = Modifier.padding(16.dp)
        val horizontalAlignment = Alignment.CenterHorizontally
        val spacedBy = Arrangement.spacedBy(16.dp)
        val isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
        Column(modifier = colMod, verticalArrangement = spacedBy, horizontalAlignment = horizontalAlignment) {
            // isEdit only switches the title text; the fields below are the same in both modes.
            Text(if (!isEdit) "Add Winning Number" else "Edit Winning Number", style = MaterialTheme.typography.titleLarge)
            // The click action that opens the picker is rebuilt only on first composition or when
            // a different showDatePicker state object is passed in; otherwise the stored instance
            // is reused, so the button sees a stable onClick.
            composer.startReplaceableGroup(1157296644)
            val showPickerState = showDatePicker
            val changed = composer.changed(showPickerState)
            var rememberedValue = composer.rememberedValue()
            if (changed || rememberedValue == empty) {
                val action = StateUpdateAction(showPickerState as MutableState<Any?>, 6)
                composer.updateRememberedValue(action)
                rememberedValue = action
            }
            composer.endReplaceableGroup()
            // The button label is drawn by DatePickerButtonContent from the formatter and the
            // selected date state, so it follows that state as it changes.
            OutlinedButton(rememberedValue as () -> Unit) { DatePickerButtonContent(dateFormatter, selectedDate)(this, currentComposer, 0) }
            // This group wraps the conditional dialog, so the slots created inside it are added or
            // removed together when showPickerState flips, and later slots in the column stay
            // aligned.
            composer.startReplaceableGroup(-1840132492)
            if (showPickerState.value) {
                // The picker's initial selection is the selected date at midnight UTC in epoch
                // milliseconds; the day after the epoch, for example, gives 86 400 000. The value
                // is read when the picker state is first created in this group.
                val datePickerState = rememberDatePickerState(selectedDate.value.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
                composer.startReplaceableGroup(1157296644)
                val changed2 = composer.changed(showPickerState)
                var rememberedValue2 = composer.rememberedValue()
                // This second remembered action lives in its own slot inside the conditional group
                // and is used as the dialog's dismiss request.
                if (changed2 || rememberedValue2 == empty) {
                    val action2 = StateUpdateAction(showPickerState as MutableState<Any?>, 0)
                    composer.updateRememberedValue(action2)
                    rememberedValue2 = action2
                }
                composer.endReplaceableGroup()
                // Confirm and dismiss buttons are built from the picker state, the selected date
                // and the show flag, and are composed with the dialog's current composer.
                DatePickerDialog(
                    onDismissRequest = rememberedValue2 as () -> Unit,
                    confirmButton = { ConfirmButtonContent(datePickerState, selectedDate, showPickerState)(currentComposer, 0) },
                    dismissButton = { ScreenLambdas(showPickerState, 5)(currentComposer, 0) }
                ) {
                    DatePicker(datePickerState)
                }
            }
            composer.endReplaceableGroup()
            val expandedState = expanded
            val isExpanded = expandedState.value
            // The dropdown's expand handler is remembered per expanded state object, following the
            // same pattern as the date button.
            composer.startReplaceableGroup(1157296644)
            val changedExpanded = composer.changed(expandedState)
            var rememberedValue3 = composer.rememberedValue()
            if (changedExpanded || rememberedValue3 == empty) {
                val action3 = NumericInputAction(expandedState as MutableState<Any?>, 11)
                composer.updateRememberedValue(action3)
                rememberedValue3 = action3
            }
            composer.endReplaceableGroup()
            val optionsList = options
            val selectedOption3 = selectedOption
            // The box gets the expanded value read during this composition, so a change to
            // expanded recomposes the form and opens or closes the menu.
            ExposedDropdownMenuBox(isExpanded, rememberedValue3 as (Boolean) -> Unit) {
                WinningNumberDropdownContent(optionsList, selectedOption3, expandedState)
            }
            val numberTextState = numberText
            val number = numberTextState.value
            composer.startReplaceableGroup(1157296644)
            val changedNumber = composer.changed(numberTextState)
            var rememberedValue4 = composer.rememberedValue()
            if (changedNumber || rememberedValue4 == empty) {
                // The field's change handler is remembered per numberText state object, so each
                // keystroke goes through the same action instance.
                val action4 = NumericInputAction(numberTextState as MutableState<Any?>, 12)
                composer.updateRememberedValue(action4)
                rememberedValue4 = action4
            }
            composer.endReplaceableGroup()
            // KeyboardType.Number asks for a numeric soft keyboard.
            OutlinedTextField(
                number,
                rememberedValue4 as (String) -> Unit,
                label = ButtonContent.numberFieldLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            val fillWrapMeasure = Modifier.fillMaxWidth()
            val arrangementEnd = Arrangement.End
            val alignmentVertical = Alignment.CenterVertically
            // The row fills the width and pushes its buttons to the right, with cancel first and
            // save last.
            Row(modifier = fillWrapMeasure, horizontalArrangement = arrangementEnd, verticalAlignment = alignmentVertical) {
                // Cancel calls the caller's onDismiss directly, with no remembered wrapper.
                TextButton(onDismiss, content = ButtonContent.dismissButtonContent)
                Spacer(Modifier.width(8.dp))
                // A new save action is built on each composition; it receives the state holders
                // themselves, not their current values, along with the ISO formatter that the
                // caller's own formatters do not replace.
                Button(SaveWinningNumberAction(saveAction, isoDateFormatter, selectedDate, selectedOption, numberText), content = ButtonContent.confirmButtonContent)
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
