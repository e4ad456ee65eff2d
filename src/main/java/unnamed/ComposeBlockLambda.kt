/*
 * Wraps one of three dialog composables, chosen by kind, as a (Composer, Int) function so it can
 * be passed where a composable block is expected. The three stored arguments are cast back to that
 * dialog's parameter types only when the content runs, so a constructor call with the wrong
 * argument types fails at composition time with a ClassCastException.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlin.jvm.internal.Lambda

class ComposeBlockLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Fixes kind to 1 and stores the callback in second and the string in third, which is the
     * order the kind 1 branch reads them back.
     */
    constructor(appState: AppState, value: String, callback: () -> Unit, changed: Int) : this(1, appState, callback, value, changed)

    /**
     * Takes kind as the last argument; any kind other than 0 or 1 selects the date picker branch.
     */
    constructor(first: Any?, second: Any?, third: Function1<*, *>, flags: Int, kind: Int) : this(kind, first, second, third, flags)

    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> CustomBrokerPickerDialog(
                first as List<String>,
                second as () -> Unit,
                third as BreakSaveHandler,
            )
            1 -> SalesTimeSelector(
                first as AppState,
                third as String,
                second as () -> Unit,
            )
            else -> ShowDatePickerDialog(
                first as Context,
                second as String,
                third as (String) -> Unit,
            )
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}

/** Sales-time picker whose choice becomes the app's current sales time (the picker closes itself after a choice). */
@Composable
fun SalesTimeSelector(appState: AppState, selectedTimeId: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Caches the loaded sales times for as long as this call stays in the composition, so
    // recomposition does not reload them.
    val salesTimes = remember { SalesTimes.getTimes(context) }
    SalesTimePickerDialog(salesTimes, selectedTimeId, onDismiss) { SalesTimes.currentSalesTimeId = it }
}
