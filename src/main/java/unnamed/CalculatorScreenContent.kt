/*
 * Lays out the calculator screen as one scrollable column: a card holding CalculatorCardContent, a
 * 16 dp gap, then ProfitLossCard. The constructor holds the shared MutableState holders. The input
 * flag, the operator state and the SalesTime buttons go to the card content, while the current
 * value, result and operator strings are read on each composition and passed to ProfitLossCard.
 * The holders are star-projected, so each is cast where it is used.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import com.valbetia.admin.SalesTime

class CalculatorScreenContent(
    private val calculator: AppState,
    private val inputState: MutableState<*>,
    private val buttons: List<*>,
    private val operatorState: MutableState<*>,
    private val valueState: MutableState<*>,
    private val resultState: MutableState<*>
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(padding: PaddingValues) {
        // The scaffold padding is applied first and then a fixed 16 dp inset, both before
        // verticalScroll, so the scrolling area sits inside both.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(all = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            ) {
                // A new CalculatorCardContent is built on every composition and invoked directly
                // with the card's ColumnScope and the current composer.
                CalculatorCardContent(inputState as MutableState<Boolean>, operatorState as MutableState<String>, buttons as List<SalesTime>)(this, currentComposer, 0)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Reading .value here subscribes this composable to those states, so changes to any of
            // them recompose the column and refresh the card.
            ProfitLossCard(
                calculator,
                valueState.value as String,
                resultState.value as String,
                operatorState.value as String
            )
        }
    }
}
