package unnamed

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.TapGestureCoroutine(pressedState: MutableState<Boolean>, context: Context, key: String) {
    detectTapGestures(
        onLongPress = { offset ->
            performNumericInputAction(pressedState, offset)
        },
        onTap = { offset ->
            handleTap(context, key, offset)
        }
    )
}

/** Long press: marks the state pressed (NumericInputAction kind 0). */
@Suppress("UNCHECKED_CAST")
fun performNumericInputAction(pressedState: MutableState<Boolean>, offset: Offset) {
    NumericInputAction(pressedState as MutableState<Any?>, 0)(offset)
}

/** Tap: opens the records of the broker named by the key. */
fun handleTap(context: Context, key: String, offset: Offset) {
    BrokerNavigationLambda(context, key)(offset)
}
