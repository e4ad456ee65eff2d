/*
 * Builds small callback lambdas: one opens the broker records screen on a tap, one removes a
 * posted runnable from a dispatcher's handler, and one binds an index to its list item.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import com.valbetia.admin.BrokerRecordsActivity

fun BrokerNavigationLambda(
    context: Context,
    brokerId: String
) = { _: Offset ->

    val intent = Intent(context, BrokerRecordsActivity::class.java)

    intent.putExtra("brokerName", brokerId)

    context.startActivity(intent)
}

// Cancels the pending runnable when the waiting job is cancelled.
fun RemoveCallbacksAction(
    dispatcher: HandlerDispatcher,
    block: Runnable
) = { _: Throwable? ->
    dispatcher.handler.removeCallbacks(block)
}

/**
 * items[index] throws IndexOutOfBoundsException when the index is outside the list.
 */
fun <T, R> IndexedItemAction(
    action: (Int, T) -> R,
    items: List<T>
): (Int) -> R = { index ->
    action(index, items[index])
}
