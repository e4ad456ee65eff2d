package unnamed

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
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
