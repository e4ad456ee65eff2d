/*
 * Serves as one callable for two unrelated jobs, with mode deciding how the constructor arguments
 * are read. Mode 0 takes the argument as a LazyListScope and adds one lazy item per element of
 * source, each drawn by ItemsIndexedContent with the broker name, the shared MutableState in extra
 * and recordIndex. Any other mode takes source as a Context and starts BrokerVoucherDetailActivity
 * for the BrokerRecord held in extra.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.valbetia.admin.BrokerVoucherDetailActivity

class BrokerVoucherListLambda(
    private val source: Any?,
    private val brokerName: String,
    private val extra: Any?,
    private val recordIndex: Int,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Arguments are cast according to mode, so a mode paired with the wrong source or extra
        // type fails with a ClassCastException at the cast.
        when (this.mode) {
            0 -> {
                val scope = p1 as LazyListScope
                val list = source as List<*>

                // The count is the list size and the key slot is null, so items are identified by
                // position; ItemAccessLambda is passed in the content-type slot.
                scope.items(
                    list.size,
                    null,
                    ItemAccessLambda(list, 1),
                ) { index ->
                    ItemsIndexedContent(list as List<BrokerRecord>, brokerName, extra as MutableState<Any?>, recordIndex)
                        .invoke(this, index, currentComposer, 0)
                }
            }
            else -> {
                val context = source as Context
                val intent =
                    Intent(context, BrokerVoucherDetailActivity::class.java)
                // The detail screen receives the broker name, the record's date, time of day and
                // timestamp, and the display index unchanged.
                intent.putExtra("brokerName", brokerName)
                intent.putExtra("recordDate", (extra as BrokerRecord).date)
                intent.putExtra("recordTimeOfDay", (extra as BrokerRecord).timeOfDay)
                intent.putExtra("recordTimestamp", (extra as BrokerRecord).timestamp)
                intent.putExtra("recordDisplayIndex", recordIndex)
                context.startActivity(intent)
            }
        }
    }
}
