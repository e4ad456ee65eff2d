/*
 * Builds the ledger screen content as three nested composables chosen by kind. Kinds other than 0
 * and 1 draw the theme, kind 1 draws the surface, and kind 0 draws the screen. Each outer level
 * passes the next level to its Material component as a new LedgerContentLambda wrapped by
 * composableLambda under a fixed key, so the body is remembered in the composition and updated in
 * place. Only kind 0 remembers state: the back action, an ActionDispatcher built for the activity.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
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

    // The ledger screen (its back action remembered by invoke), the surface around it and the theme around that
    private val screen: @Composable (Function0<Unit>) -> Unit = { callback ->
        val sts = SalesTimes.rememberLedgerState()
        SalesTimes.LedgerScreen(sts, callback)
    }

    /**
     * A new LedgerContentLambda is made on each run, but composableLambda keeps the remembered
     * instance under its key and only swaps its block.
     */
    private val surface: @Composable () -> Unit = {
        Surface(content = composableLambda(currentComposer, -924101984, true, LedgerContentLambda(activity, 0)) as @Composable () -> Unit)
    }

    /**
     * This is the same pattern one level up: MaterialTheme gets the kind 1 body under its own key.
     */
    private val theme: @Composable () -> Unit = {
        MaterialTheme(content = composableLambda(currentComposer, 1388289179, true, LedgerContentLambda(activity, 1)) as @Composable () -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            // The body is skipped only when the masked change flags equal 2 and the composer
            // allows skipping. skipToGroupEnd then keeps what the last composition emitted.
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -924101984,
                        changed,
                        -1,
                        "com.valbetia.admin.LedgerActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (LedgerActivity.kt:20)"
                    )
                }
                composer.startReplaceableGroup(1157296644)
                // The dispatcher is rebuilt only when the activity differs from the one stored, so
                // the screen keeps a stable callback across recompositions.
                val invalid = composer.changed(activity)
                var rem = composer.rememberedValue()
                if (invalid || rem == Composer.Empty) {
                    rem = ActionDispatcher(activity, 2)
                    composer.updateRememberedValue(rem)
                }
                val callback = rem as Function0<Unit>
                composer.endReplaceableGroup()
                (screen as ComposableLambda)(callback, composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            // Every branch returns Unit as the Function2 result.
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
                (surface as Function2<Composer, Int, Unit>)(composer, changed)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> run {
            // Any kind other than 0 and 1 lands here, including the value 2.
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
                (theme as Function2<Composer, Int, Unit>)(composer, changed)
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
