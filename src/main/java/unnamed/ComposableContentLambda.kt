/*
 * Mode 0 stores the activity's application context in AppState and shows ReportsScreen; any other
 * mode wraps that mode 0 content in MaterialTheme.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.valbetia.admin.TopNumberActivity

class ComposableContentLambda(val activity: TopNumberActivity, val mode: Int) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                AppState.appContext = activity.applicationContext
                ReportsScreen(AppState())
            }
            else -> {
                MaterialTheme {
                    // Recurses exactly once with mode 0, so the theme encloses a single
                    // ReportsScreen.
                    ComposableContentLambda(activity, 0)()
                }
            }
        }
    }
}
