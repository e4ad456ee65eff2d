package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Restart lambda of BackHandler(enabled, onBack).
class FlaggedComposeLambda(private val enabled: Boolean, private val onClick: () -> Unit, private val changedFlags: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { BackHandler(enabled, onClick) }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, p: Int) {
        (content as Function2<Composer, Int, Unit>)(c, p)
    }
}
