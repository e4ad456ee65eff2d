package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class RecomposeLambda2(
    @JvmField val appState: AppState,
    @JvmField val dispatcher: ActionDispatcher,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val flags = updateChangedFlags(changedFlags or 1)
        if (kind != 0) {
            OverviewScreen(appState, dispatcher, composer, flags)
        } else {
            OverviewScreen(appState, dispatcher, composer, flags)
        }
    }
}
