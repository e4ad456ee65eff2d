/*
 * Builds the winning-number UI in nested layers: kind 2 or above wraps kind 1 in the theme, kind 1
 * wraps kind 0 in a surface, and kind 0 shows the screen with a dispatcher remembered per
 * activity.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valbetia.admin.WinningNumberActivity

class WinningNumberContentLambda(
    val activity: WinningNumberActivity,
    val kind: Int
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> WinningNumberScreen(remember(activity) { ActionDispatcher(activity, 8) })
            1 -> Surface { WinningNumberContentLambda(activity, 0).Content() }
            else -> MaterialTheme { WinningNumberContentLambda(activity, 1).Content() }
        }
    }
}
