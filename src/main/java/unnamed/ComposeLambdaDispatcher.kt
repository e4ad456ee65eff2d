package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposeLambdaDispatcher(private val payload: Any, private val changedFlags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, marker: Int) {
        when (kind) {
            0 -> SalesTimes.Screen(payload as AppState, composer, updateChangedFlags(changedFlags or 0x01))
            1 -> ReportsScreen(payload as AppState, composer, updateChangedFlags(changedFlags or 0x01))
            else -> ComposableLayout.Label(composer, updateChangedFlags(changedFlags or 0x01), payload as String)
        }
    }
}
