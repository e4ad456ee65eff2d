package unnamed

import androidx.compose.runtime.Composer

class FlaggedComposeLambda(private val enabled: Boolean, private val onClick: () -> Unit, private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, p: Int) {
        CommissionStore2.ActionButton(enabled, onClick, c, changedFlags or 0x01)
    }
}
