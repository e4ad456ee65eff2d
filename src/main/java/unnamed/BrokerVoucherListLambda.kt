package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
        when (this.mode) {
            0 -> {
                val scope = p1 as LazyListScope
                val list = source as List<*>

                scope.items(
                    list.size,
                    null,
                    ItemAccessLambda(list, 1), composableLambdaInstance(
                        -1091073711,
                        true,
                        ItemsIndexedContent(list, brokerName, extra as MutableState<Boolean>, recordIndex)
                    ) as (@Composable LazyItemScope.(Int) -> Unit)
                )
            }
            else -> {
                val context = source as Context
                val intent =
                    Intent(context, BrokerVoucherDetailActivity::class.java)
                intent.putExtra("brokerName", brokerName)
                intent.putExtra("recordDate", (extra as BrokerRecord).getDate())
                intent.putExtra("recordTimeOfDay", (extra as BrokerRecord).getTimeOfDay())
                intent.putExtra("recordTimestamp", (extra as BrokerRecord).getTimestamp())
                intent.putExtra("recordDisplayIndex", recordIndex)
                context.startActivity(intent)
            }
        }
    }
}
