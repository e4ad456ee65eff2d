/*
 * Draws a column that sums the second component of each pair in counts and shows that total in a
 * footer row under a fixed label. Below it, two equally weighted buttons sit side by side. invoke
 * builds the second button's click action from callback, caches it in the composition and passes
 * it into the content lambda. The first button's click is an ItemsCheckAction built from context,
 * selectedState and the list each time the content runs.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

/**
 * counts must hold Pair values whose second component is a Number; any other element makes the
 * cast throw while the total is summed.
 */
class SummaryColumnContent(
    val counts: List<*>,
    val callback: () -> Unit,
    // passed by the caller but not kept
    changedFlags: Int,
    val context: Context,
    val selectedState: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Total of the list and its two buttons; the second one's click is remembered by invoke
    private val content: @Composable (() -> Unit) -> Unit = { onDispatch ->
        Column {
            val list = counts
            val iterator = list.iterator()
            var total = 0
            // Example: counts [(a, 3), (b, 2.7)] gives 3 + 2 = 5, because toInt truncates each
            // value before adding; an empty list gives 0, and large sums wrap as Int arithmetic
            // does.
            while (iterator.hasNext()) {
                total += ((iterator.next() as Pair<*, *>).second as Number).toInt()
            }
            FooterRow("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038", total.toString())
            val companion2 = Modifier
            // This one 8 dp value sets the spacer height, the row's top padding, the gap between
            // buttons and each button's horizontal padding.
            val spacing = 8f
            Spacer(companion2.height(Dp(spacing)))
            val rowModifier = companion2.fillMaxWidth().padding(top = Dp(spacing))
            val arrangement = Arrangement.spacedBy(Dp(spacing))
            Row(rowModifier, arrangement) {
                // The check action is recreated on every run of this content, unlike the dispatch
                // action that invoke remembers.
                val itemsCheckAction = ItemsCheckAction(0, context, selectedState, list)
                // weight(1f) on both buttons splits the row's width evenly between them.
                val checkModifier = companion2.weight(1.0f)
                val defaults = ButtonDefaults
                val checkColor = Color(4284922730L)
                val checkColors = defaults.buttonColors(checkColor)
                val horizontalPadding = Dp(spacing)
                val verticalPadding = 4f
                Button(
                    itemsCheckAction,
                    checkModifier,
                    colors = checkColors,
                    contentPadding = PaddingValues(horizontalPadding, Dp(verticalPadding)),
                    content = ButtonLambdas.itemsCheckButtonContent,
                )
                // onDispatch is the remembered ActionDispatcher from invoke, so this button keeps
                // the same click instance while callback stays the same object.
                Button(
                    onDispatch,
                    companion2.weight(1.0f),
                    colors = defaults.buttonColors(Color(4294962776L)),
                    contentPadding = PaddingValues(Dp(spacing), Dp(verticalPadding)),
                    content = ButtonLambdas.dispatchButtonContent,
                )
            }
        }
    }

    /**
     * Runs with the caller's flags: it skips, or it remembers the dispatch action keyed on
     * callback and then calls content with it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, intValue: Int) {
        if ((intValue and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1759032051, intValue, -1, "com.valbetia.admin.ui.OverviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OverviewScreen.kt:325)")
            }
            composer.startReplaceableGroup(1157296644)
            val dispatcher = callback
            // If callback differs from the object recorded last time, or nothing is stored yet, a
            // new ActionDispatcher with kind 5 replaces the stored one; otherwise the stored
            // instance is reused.
            val changed = composer.changed(dispatcher)
            var rememberedValue = composer.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = ActionDispatcher(dispatcher, 5)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            (content as ComposableLambda)(rememberedValue as () -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
