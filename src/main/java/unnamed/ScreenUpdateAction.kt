package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ScreenUpdateAction(val flags: Int) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {
    private val content: @Composable () -> Unit = { BrokerListScreen() }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, key: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, key)
    }
}
