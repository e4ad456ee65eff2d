package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ScreenContentRecompose(
    val code: Int,
    val label: String,
    val count: Int,
    val onClick: () -> Unit, val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { BrokerRowCard(code, label, count, onClick) }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
