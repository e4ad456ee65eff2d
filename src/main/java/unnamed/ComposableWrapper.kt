package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableWrapper(
    private val state: AppState,
    private val items: List<BreakItem>,
    private val onAction: () -> Unit,
    private val changedBits: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedbits: Int) {
        val changedFlags = updateChangedFlags(changedBits or 0b1)
        when (kind) {
            0 -> BreakEstimatorScreen(state, items, onAction, composer, changedFlags)
            else -> BreakProfitEstimatorScreen(state, items, onAction, composer, changedFlags)
        }
    }
}
