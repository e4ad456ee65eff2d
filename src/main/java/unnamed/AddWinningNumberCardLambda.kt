package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.format.DateTimeFormatter

/**
 * Card holding the form content of the add-winning-number dialog.
 */
class AddWinningNumberCardLambda(
    private val showDialog: Boolean,
    private val numberState: MutableState<String>,
    private val drawDateState: MutableState<String>,
    private val timeState: MutableState<String>,
    private val dateFormatter: DateTimeFormatter,
    private val pickedState: MutableState<String>,
    private val options: List<String>,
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
            AddWinningNumberFormContent(
                showDialog = showDialog,
                numberState = numberState,
                drawDateState = drawDateState,
                timeState = timeState,
                dateFormatter = dateFormatter,
                pickedState = pickedState,
                options = options,
                selectedState = selectedState,
                onDismiss = onDismiss,
                flags = flags,
                winningDraw = winningDraw,
                timeFormatter = timeFormatter
            )
        }
    }
}
