package unnamed

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun WinningNumbersFabContent(state: MutableState<Boolean>) {
    FloatingActionButton(
        onClick = remember(state) { WinningNumbersAction(state, 4) },
        containerColor = Color.Red,
        contentColor = Color.White,
        content = WinningNumbersComposables.ButtonContent
    )
}
