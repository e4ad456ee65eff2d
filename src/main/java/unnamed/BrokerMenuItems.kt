package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

class BrokerMenuItems(
    val context: Context,
    val brokerName: String,
    val menuState: MutableState<*>,
    val brokerId: Int,
    val position: Int,
    val onSelect: Function0<Unit>
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, intValue: Int) {
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1920586253, intValue, -1, "com.valbetia.admin.BrokerRowCard.<anonymous>.<anonymous> (BrokerListActivity.kt:147)")
            }
            val firstText = BrokerMenuLambdas.firstItemText
            DropdownMenuItem(firstText, BrokerItemClick(context, brokerName, menuState, brokerId, position), null, null, null, false, null, null, null, composer, 6, 508)
            val secondText = BrokerMenuLambdas.secondItemText
            DropdownMenuItem(secondText, KeypadAddClickHandler(brokerName, context, onSelect, menuState, 1), null, null, null, false, null, null, null, composer, 6, 508)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
