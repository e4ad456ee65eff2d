package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valbetia.admin.LedgerActivity
import kotlin.jvm.internal.Lambda

/**
 * Nested content of the ledger screen: theme, surface and the screen itself,
 * selected by [kind].
 */
class LedgerContentLambda(
    private val activity: LedgerActivity,
    private val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -924101984,
                        changed,
                        -1,
                        "com.valbetia.admin.LedgerActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (LedgerActivity.kt:20)"
                    )
                }
                val sts = SalesTimes.rememberLedgerState(composer)
                composer.startReplaceableGroup(1157296644)
                val invalid = composer.changed(activity)
                var rem = composer.rememberedValue()
                if (invalid || rem == Composer.Empty) {
                    rem = ActivityActionLambda(activity, 2)
                    composer.updateRememberedValue(rem)
                }
                val callback = rem as Function0<Unit>
                composer.endReplaceableGroup()
                SalesTimes.LedgerScreen(sts, callback, composer, 8)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1388289179,
                        changed,
                        -1,
                        "com.valbetia.admin.LedgerActivity.onCreate.<anonymous>.<anonymous> (LedgerActivity.kt:19)"
                    )
                }
                Surface(null, null, 0L, 0L, 0.0f, 0.0f, null, composableLambda(composer, -924101984, true, LedgerContentLambda(activity, 0)), composer, 12582912, 127)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1863244345,
                        changed,
                        -1,
                        "com.valbetia.admin.LedgerActivity.onCreate.<anonymous> (LedgerActivity.kt:18)"
                    )
                }
                MaterialTheme(null, null, null, composableLambda(composer, 1388289179, true, LedgerContentLambda(activity, 1)), composer, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
