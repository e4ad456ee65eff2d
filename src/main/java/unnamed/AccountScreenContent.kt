/*
 * Builds the account screen by calling itself with a lower index until it reaches 0, so a call
 * with 2 gives MaterialTheme, then Surface, then the settings screen built from the repository
 * state.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.valbetia.admin.AccountActivity

// screenIndex picks the nesting level: theme, then surface, then the settings screen
@Composable
fun AccountScreenContent(activity: AccountActivity, screenIndex: Int) {
    when (screenIndex) {
        0 -> {
            val screenState = SalesTimeRepository.obtain()
            // Keyed on activity, so one dispatcher is kept per activity instead of a new one on
            // every recomposition.
            val onAction = remember(activity) {
                ActionDispatcher(activity, 0)
            }
            SettingsComponents.settingsScreen(screenState, onAction)
        }
        1 -> {
            Surface {
                AccountScreenContent(activity, 0)
            }
        }
        else -> {
            MaterialTheme {
                AccountScreenContent(activity, 1)
            }
        }
    }
}
