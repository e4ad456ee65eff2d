package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ComposeLambdaDispatcher(private val payload: Any, private val changedFlags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> SalesTimes.Screen(payload as AppState)
            1 -> ReportsScreen(payload as AppState)
            else -> ComposableLayout.Label(payload as String)
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, marker: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, marker)
    }
}
