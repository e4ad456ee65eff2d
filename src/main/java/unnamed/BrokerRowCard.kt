/*
 * Renders one broker's card: a row with the index, the broker name and a grouped total, followed
 * by a dropdown menu of actions. The menu's visibility is read from the shared expanded state, so
 * whatever sets it true opens the menu and a dismissal sets it false. BrokerMenuItems fills the
 * menu and receives the same state, index, amount, context and callback.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class BrokerRowCard(
    val expandedState: MutableState<Boolean>,
    val index: Int,
    val brokerName: String,
    // Change flags of the enclosing composable.
    val flags: Int,
    val amount: Int,
    val context: Context,
    val onAction: () -> Unit
) {

    @Composable
    operator fun invoke(
        colScope: ColumnScope
    ) {

        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // padStart(2) right-aligns one-digit indices, so 7 becomes " 7" and names line up;
            // indices of three or more digits are left whole.
            Text(
                text = index.toString().padStart(2) + "  ",
                color = Color(0xFF1565C0),
                fontWeight = FontWeight.Bold
            )

            // weight(1f) gives the name all the width left over, which pushes the total to the
            // row's right end.
            Text(
                brokerName,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold
            )

            // Uses the default locale's grouping separator, so 1234567 gives "1,234,567" in an
            // English locale.
            val formattedAmount = "%,d".format(amount)

            Text(
                text = "စုစုပေါင်း $formattedAmount",
                color = Color(0xFF2E7D32),
                fontWeight = FontWeight.Bold
            )
        }

        DropdownMenu(
            expanded = expandedState.value,
            onDismissRequest = { expandedState.value = false }
        ) {

            BrokerMenuItems(
                context,
                brokerName,
                expandedState,
                index,
                amount,
                onAction
            ).invoke(this, currentComposer, 0)
        }
    }
}
