package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class ComposableWrapper(
    private val state: AppState,
    private val items: List<BreakItem>,
    private val onAction: () -> Unit,
    private val changedBits: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> BreakEstimatorScreen(state, items, onAction)
            else -> BreakProfitEstimatorScreen(state, items, onAction)
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedbits: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changedbits)
    }
}
