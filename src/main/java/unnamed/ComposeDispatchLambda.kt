/*
 * Wraps a screen choice as a (Composer, Int) function, so it can be passed where compiled
 * composable content is expected. The kind value selects one of six screens, and the stored state
 * and content are passed to it. Any kind other than 0 to 4 shows the settings screen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ComposeDispatchLambda(
    val state: AppState,
    val content: Function0<Unit>,
    val flags: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * The when is evaluated inside the composable body, so kind is read each time it composes.
     */
    private val screen: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                CalculatorScreen(state, content)
            }
            1 -> {
                OverviewScreen(state, content)
            }
            2 -> {
                BreakOverviewScreen(state, content)
            }
            3 -> {
                SalesTimes.SalesTimesScreen(state, content)
            }
            4 -> {
                SalesTimes.SalesTimesContent(state, content)
            }
            else -> {
                SettingsComponents.settingsScreen(state, content)
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        (screen as Function2<Composer, Int, Unit>)(composer!!, changed)
    }
}
