package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

/** Content of BreakActivity: the break overview in the app's theme; its broker button opens the broker list. */
object BreakContent {
    private val screen: @Composable () -> Unit = {
        MaterialTheme {
            Surface {
                BreakOverviewScreen(AppState(), ActionDispatcher(LocalContext.current, 3) as () -> Unit)
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function
    @Suppress("UNCHECKED_CAST")
    val content = screen as Function2<Composer, Int, Any?>
}
