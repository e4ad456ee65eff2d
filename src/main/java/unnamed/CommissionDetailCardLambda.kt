package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CommissionDetailCardLambda(
    val title: String,
    val subtitle: String,
    val label: String,
    val appState: AppState,
    val hint: String,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        SettingsComponents.commissionDetailCard(
            title,
            subtitle,
            label,
            appState,
            hint,
        )
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, dirty: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, dirty)
    }
}
