package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Content of BrokerListActivity: the broker list in the app's theme. */
object BrokerListContent {
    private val screen: @Composable () -> Unit = {
        MaterialTheme {
            Surface {
                BrokerListScreen()
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function
    @Suppress("UNCHECKED_CAST")
    val content = screen as Function2<Composer, Int, Any?>
}
