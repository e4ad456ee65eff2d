/*
 * Puts two text buttons in a top bar: one runs LedgerClipboardAction with the context, the ledger
 * rows and the mode, and the other runs a StateUpdateAction on the dialog state.
 * PayoutActionsLambda wraps these buttons as a plain Function3, so a caller holding only a
 * RowScope, a Composer and changed flags can run them. It casts its untyped state and list to the
 * expected types and passes total as the mode.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda

class PayoutTopBarActions(
    val mode: Int,
    val context: Context,
    val dialogState: MutableState<Boolean>,
    val items: List<PayoutItem>
) {
    @Composable
    operator fun RowScope.invoke() {
        TextButton(
            onClick = LedgerClipboardAction(context, items, mode),
            content = PayoutScreenLambdas.copyLabel
        )
        // remember keyed on dialogState keeps one click handler across recompositions until a
        // different state object is passed.
        val onOpen = remember(dialogState) { StateUpdateAction(dialogState as MutableState<Any?>, 24) }
        TextButton(
            onClick = onOpen,
            content = PayoutScreenLambdas.estimateLabel
        )
    }
}

/** A row of the ledger: number and amount. */
typealias PayoutItem = Pair<String, Int>

/** The top bar's actions (PayoutTopBarActions) for the total, the estimate toggle and the list, run with the caller's composer. */
class PayoutActionsLambda(
    private val total: Int,
    private val context: Context,
    private val dialogState: MutableState<*>,
    private val items: List<*>,
) : Function3<RowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable RowScope.() -> Unit = {
        with(PayoutTopBarActions(total, context, dialogState as MutableState<Boolean>, items as List<PayoutItem>)) {
            invoke()
        }
    }

    // Runs the stored composable through the ComposableLambda interface with the caller's composer
    // and changed flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda)(scope, composer, changed)
    }
}
