/*
 * Wraps the add-winning-number form in a padded Material 3 card so it can be invoked as a
 * composable object. The constructor captures the caller's MutableState holders, formatters,
 * sales-time options and callbacks, and invoke passes them unchanged to
 * AddWinningNumberFormContent, so the form and its caller work on the same state objects.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valbetia.admin.SalesTime
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Card holding the form content of the add-winning-number dialog.
 */
class AddWinningNumberCardLambda(
    private val showDialog: Boolean,
    private val showDatePicker: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val timeState: MutableState<String>,
    private val dateFormatter: DateTimeFormatter,
    private val selectedDate: MutableState<LocalDate>,
    private val options: List<SalesTime>,
    private val selectedState: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val flags: Int,
    private val winningDraw: WinningNumberLambda,
    private val timeFormatter: DateTimeFormatter
) {

    @Composable
    operator fun invoke() {
        Card(
            modifier = Modifier.padding(16.dp)
        ) {
            // The form content is built as an object and then called with the card's column scope,
            // the current composer and a changed mask of 0; showDialog is passed on as isEdit, and
            // timeState as numberText.
            AddWinningNumberFormContent(
                isEdit = showDialog,
                showDatePicker = showDatePicker,
                expanded = expanded,
                numberText = timeState,
                dateFormatter = dateFormatter,
                selectedDate = selectedDate,
                options = options,
                selectedOption = selectedState,
                onDismiss = onDismiss,
                changedFlags = flags,
                saveAction = winningDraw,
                formatter = timeFormatter
            )(this, currentComposer, 0)
        }
    }
}
