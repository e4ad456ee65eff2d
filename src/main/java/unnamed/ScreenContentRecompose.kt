package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

class ScreenContentRecompose(
    val code: Int,
    val label: String,
    val count: Int,
    val onClick: () -> Unit, val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        BrokerListActivityKt.BrokerRowCard(code, label, count, onClick, composer, updateChangedFlags)
    }
}
