package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
    override fun invoke(composer: Composer, dirty: Int) {
        SettingsComponents.commissionDetailCard(
            title,
            subtitle,
            label,
            appState,
            hint,
            composer,
            updateChangedFlags(flags or 0x1)
        )
    }
}
