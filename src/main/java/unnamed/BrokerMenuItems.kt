/*
 * Builds the two entries of a broker row's dropdown menu, Copy and Delete, as the body of a
 * column-scoped composable lambda. The constructor values go to the two click handlers. The Copy
 * action gets the context, name, menu state, id and position. The Delete handler gets the name,
 * context, onSelect and menu state. invoke either skips or runs menuItems with the caller's
 * composer, and BrokerMenuLambdas supplies the two label lambdas.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * menuState is cast to MutableState<Boolean> for Copy, so it must hold a Boolean there; onSelect
 * reaches only the Delete handler, never the Copy action.
 */
class BrokerMenuItems(
    val context: Context,
    val brokerName: String,
    val menuState: MutableState<*>,
    val brokerId: Int,
    val position: Int,
    val onSelect: Function0<Unit>
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    // Copy: the broker's number, name, total and records (CopySalesSummaryAction); Delete: KeypadAddClickHandler kind 1
    @Suppress("UNCHECKED_CAST")
    private val menuItems: @Composable () -> Unit = {
        val firstText = BrokerMenuLambdas.firstItemText
        DropdownMenuItem(firstText, CopySalesSummaryAction(context, brokerName, menuState as MutableState<Boolean>, brokerId, position))
        val secondText = BrokerMenuLambdas.secondItemText
        DropdownMenuItem(secondText, KeypadAddClickHandler(brokerName, context, onSelect, menuState, 1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: ColumnScope, composer: Composer, intValue: Int) {
        // When the flags masked by 0x51 equal 16 and the composer may skip, the earlier menu
        // output stays and neither handler is rebuilt.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1920586253, intValue, -1, "com.valbetia.admin.BrokerRowCard.<anonymous>.<anonymous> (BrokerListActivity.kt:147)")
            }
            (menuItems as Function2<Composer, Int, Unit>)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/** Labels of the broker menu's items. */
object BrokerMenuLambdas {
    /**
     * Shared values, so both menu items reuse the same label lambdas on every composition.
     */
    val firstItemText: @Composable () -> Unit = { Text("Copy") }
    val secondItemText: @Composable () -> Unit = { Text("Delete") }
}
