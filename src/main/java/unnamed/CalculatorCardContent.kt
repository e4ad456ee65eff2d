package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * CalculatorScreen ၏ card column လက်ခံမှုကို free-floating lambda မပျံ့ဘဲ
 * named class အဖြစ် ကိုယ်စားပြုသည်။ ExposedDropdownMenuBox pattern အတိုင်း
 * state နှစ်ခုကို outer scope မှ capture ပြုလုပ်ထားသည်။
 */
@OptIn(ExperimentalMaterial3Api::class)
class CalculatorCardContent(
    private val expandedState: MutableState<Boolean>,
    private val selectedState: MutableState<String>,
    private val options: List<String>,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        if (flags and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(1672617257, flags, -1, "com.valbetia.admin.reports.CalculatorScreen.<anonymous>.<anonymous>.<anonymous> (CalculatorScreen.kt:67)")

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val expanded = expandedState.value
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = remember(expandedState) { ExpandedChangeHandler(expandedState, 2) },
            ) {
                DropdownMenuContent(expandedState, selectedState, options)
            }
        }

        if (isTraceInProgress()) traceEventEnd()
    }
}
