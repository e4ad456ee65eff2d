package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes one of four composables with the stored arguments
class ComposableCallAdapter(
    private val appState: AppState,
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val changed: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        val updateChangedFlags = updateChangedFlags(changed or 1)
        when (kind) {
            0 -> ProfitLossCard(appState, firstText, secondText, thirdText, composer, updateChangedFlags)
            1 -> TopNumbersChart(appState, firstText, secondText, thirdText, composer, updateChangedFlags)
            2 -> TopPayoutAgentsChart(appState, firstText, secondText, thirdText, composer, updateChangedFlags)
            else -> TopSalesAgentsChart(appState, firstText, secondText, thirdText, composer, updateChangedFlags)
        }
    }
}
