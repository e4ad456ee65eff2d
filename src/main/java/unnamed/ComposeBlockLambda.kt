package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ComposeBlockLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    constructor(appState: AppState, value: String, callback: () -> Unit, changed: Int) : this(1, appState, callback, value, changed)

    constructor(first: Any?, second: Any?, third: Function1<*, *>, flags: Int, kind: Int) : this(kind, first, second, third, flags)

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> CustomBrokerPickerDialog(
                first as List<VoucherRow>,
                second as () -> Unit,
                third as BreakSaveHandler,
                p1,
                updateChangedFlags(flags or 1)
            )
            1 -> SalesTimeSelector(
                first as AppState,
                third as String,
                second as () -> Unit,
                p1,
                updateChangedFlags(flags or 1)
            )
            else -> ShowDatePickerDialog(
                first as Context,
                second as String,
                third as (String) -> Unit,
                p1,
                updateChangedFlags(flags or 1)
            )
        }
    }
}
