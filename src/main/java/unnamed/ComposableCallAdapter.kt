package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Re-invokes one of four composables with the stored arguments
class ComposableCallAdapter(
    private val appState: AppState,
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val changed: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> ProfitLossCard(appState, firstText, secondText, thirdText)
            1 -> TopNumbersChart(appState, firstText, secondText, thirdText)
            2 -> TopPayoutAgentsChart(appState, firstText, secondText, thirdText)
            else -> TopSalesAgentsChart(appState, firstText, secondText, thirdText)
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, force)
    }
}
