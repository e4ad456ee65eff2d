package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ComposeDispatchLambda(
    val state: AppState,
    val content: Function0<Unit>,
    val flags: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            0 -> {
                val newFlags = updateChangedFlags(flags or 1)
                CalculatorScreen(state, content, composer, newFlags)
            }
            1 -> {
                val newFlags = updateChangedFlags(flags or 1)
                OverviewScreen(state, content, composer, newFlags)
            }
            2 -> {
                val newFlags = updateChangedFlags(flags or 1)
                OverviewScreen(state, content, composer, newFlags)
            }
            3 -> {
                val newFlags = updateChangedFlags(flags or 1)
                SalesTimes.SalesTimesScreen(state, content, composer, newFlags)
            }
            4 -> {
                val newFlags = updateChangedFlags(flags or 1)
                SalesTimes.SalesTimesContent(state, content, composer, newFlags)
            }
            else -> {
                val newFlags = updateChangedFlags(flags or 1)
                SettingsComponents.settingsScreen(state, content, composer, newFlags)
            }
        }
    }
}
