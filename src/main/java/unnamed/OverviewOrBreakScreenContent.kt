package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class OverviewOrBreakScreenContent(
    @JvmField val appState: AppState,
    @JvmField val dispatcher: ActionDispatcher,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        if (kind != 0) {
            BreakOverviewScreen(appState) { dispatcher() }
        } else {
            OverviewScreen(appState) { dispatcher() }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
