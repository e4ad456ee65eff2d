package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.valbetia.admin.AccountActivity
import kotlin.jvm.internal.Lambda

/** AccountActivity's content: AccountScreenContent at the given nesting level (2 = theme, surface, settings screen). */
class ComposableContent(private val activity: AccountActivity, private val screenIndex: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        AccountScreenContent(activity, screenIndex)
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
