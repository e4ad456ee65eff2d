/*
 * Installs tap handling on a pointer-input scope. A long press runs NumericInputAction on the
 * given state, and a plain tap runs BrokerVoucherListLambda with the context, text and callbacks.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectPressTaps(
    state: MutableState<Boolean>,
    context: Context,
    text: String,
    callbacks: BrokerRecord,
    changedFlags: Int
) {
    // The state is cast to MutableState<Any?> because that is the form NumericInputAction receives
    // here.
    val longPressAction: (Offset) -> Unit = { NumericInputAction(state as MutableState<Any?>, 1)(it) }
    val tapAction = BrokerVoucherListLambda(context, text, callbacks, changedFlags, 1)
    // detectTapGestures suspends and keeps handling gestures until the scope is cancelled.
    detectTapGestures(onLongPress = longPressAction, onTap = tapAction)
}
