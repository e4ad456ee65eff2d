/*
 * Shows a red floating action button whose click runs StateUpdateAction on state.
 */
package unnamed

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Suppress("UNCHECKED_CAST")
@Composable
fun WinningNumbersFabContent(state: MutableState<Boolean>) {
    // remember keyed on state keeps one action per state; the unchecked cast widens its type.
    FloatingActionButton(
        onClick = remember(state) { StateUpdateAction(state as MutableState<Any?>, 4) },
        containerColor = Color.Red,
        contentColor = Color.White,
        content = ButtonContent.addButtonContent
    )
}
