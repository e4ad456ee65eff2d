package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valbetia.admin.SalesTime

/**
 * CalculatorScreen ၏ card column လက်ခံမှုကို free-floating lambda မပျံ့ဘဲ
 * named class အဖြစ် ကိုယ်စားပြုသည်။ ExposedDropdownMenuBox pattern အတိုင်း
 * state နှစ်ခုကို outer scope မှ capture ပြုလုပ်ထားသည်။
 */
@OptIn(ExperimentalMaterial3Api::class)
class CalculatorCardContent(
    private val expandedState: MutableState<Boolean>,
    private val selectedState: MutableState<String>,
    private val options: List<SalesTime>,
) : (ColumnScope, Composer, Int) -> Unit {

    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        (content as kotlin.jvm.functions.Function3<ColumnScope, Composer, Int, Unit>)(scope, composer, flags)
    }

    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = content@{
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val flags = 0
        if (flags and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return@content
        }
        if (isTraceInProgress()) traceEventStart(1672617257, flags, -1, "com.valbetia.admin.reports.CalculatorScreen.<anonymous>.<anonymous>.<anonymous> (CalculatorScreen.kt:67)")

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val expanded = expandedState.value
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = remember(expandedState) { NumericInputAction(expandedState as MutableState<Any?>, 2) } as (Boolean) -> Unit,
            ) {
                DropdownMenuContent(expandedState, selectedState, options)(this, currentComposer, 0)
            }
        }

        if (isTraceInProgress()) traceEventEnd()
    }
}
