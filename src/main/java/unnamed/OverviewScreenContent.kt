/*
 * Draws an overview screen: a header with a label, a bordered box hosting an Android view bound to
 * dateState and an optional estimate button, above two equal-width tables. Each non-skipped invoke
 * remembers two NumericInputAction callbacks keyed on dateState, for the view's factory and
 * update, and a sum of amountPairs keyed on that list. It then calls CommissionStore.ensureLoaded
 * and runs the content lambda with both callbacks. showBreak starts null and the secondary
 * constructor sets it; while it is null, no estimate button is drawn.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * mode and selectedState pass straight to SummaryColumnContent, along with itemList, itemCallback
 * and context; the secondary constructor always sets mode to 0.
 */
class OverviewScreenContent(
    val amountPairs: List<Pair<String, Int>>,
    val viewModel: AppState,
    val dateState: MutableState<String>,
    val salesList: List<Pair<String, Int>>,
    val title: String,
    val context: Context,
    val selectedSet: Set<String>,
    val itemList: List<Pair<String, Int>>,
    val itemCallback: () -> Unit,
    val mode: Int,
    val selectedState: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    /** The overview's tables and amount field, under the names the overview passes them by. */
    constructor(
        listData: List<Pair<String, Int>>,
        appState: AppState,
        initialAmount: MutableState<String>,
        breakData: List<Pair<String, Int>>,
        winningNumber: String,
        context: Context,
        winningPermutations: Set<String>,
        originalPymt: List<Pair<String, Int>>,
        onNavigateToBrokers: () -> Unit,
        showSelector: MutableState<Boolean>,
        showBreak: MutableState<Boolean>,
    ) : this(
        listData, appState, initialAmount, breakData, winningNumber, context, winningPermutations, originalPymt,
        onNavigateToBrokers, 0, showSelector,
    ) {
        // This is assigned after delegation returns, so showBreak is still null while the primary
        // constructor runs; the content lambda reads it only when composed, which is after this
        // line.
        this.showBreak = showBreak
    }

    /** Set true by the header's estimate button: the overview then shows the break estimator. */
    var showBreak: MutableState<Boolean>? = null

    // The screen body; invoke remembers the amount field's view callbacks and runs it with the caller's composer
    private val content: @Composable ((Context) -> View, (View) -> Unit) -> Unit = { factoryCallback, viewUpdate ->
        val spacing = 8f
        val smallSpacing = 4f
        val modifier = Modifier.fillMaxSize().padding(Dp(spacing))

        // Outer column
        Column(modifier) {
            // Header row
            val modifier2 = Modifier.fillMaxWidth().padding(bottom = Dp(spacing))
            Row(modifier2, Arrangement.Center, Alignment.CenterVertically) {
                Text(
                    "\u1018\u101b\u102d\u1010\u103a \u1004\u103d\u1031\u1015\u1019\u102c\u100f",
                    Modifier.padding(end = Dp(spacing)),
                )
                // Width comes first, so 120 dp is the whole box including the 8 dp end gap; the
                // border wraps the remaining 112 dp, and the inner 8 dp horizontal padding leaves
                // 96 dp for the view.
                val modifier3 = Modifier
                    .width(Dp(120f))
                    .padding(end = Dp(spacing))
                    .border(Dp(1f), Color.Gray)
                    .padding(horizontal = Dp(spacing), vertical = Dp(smallSpacing))

                // Date box
                Box(modifier3) {
                    // The factory callback builds the view when this node first enters
                    // composition; the update callback runs after that and again on recomposition.
                    AndroidView(
                        factoryCallback,
                        update = viewUpdate,
                    )
                }
                // The estimate button, as on the break screen's header
                showBreak?.let { state ->
                    TextButton(onClick = { state.value = true }, content = OverviewScreenSingletons.buttonContent)
                }
            }

            // Tables row
            val modifier4 = Modifier.fillMaxWidth().weight(1f)
            // weight(1f) gives this row the height the header leaves; its two columns each take
            // weight 1f, so 384 dp of usable width gives each 192 dp, its 4 dp padding included.
            Row(modifier4) {
                // Sales column
                val modifier5 = Modifier.weight(1f).padding(end = Dp(smallSpacing))
                Column(modifier5) {
                    // The left table fills its column's height, and its heading ends with the row
                    // count, such as ": 3" for three sales pairs.
                    Table(
                        Modifier.fillMaxHeight(),
                        "\u1018\u101b\u102d\u1010\u103a : " + salesList.size,
                        Color(4291356361L),
                        salesList,
                        {
                            OverviewSummaryContent(salesList, viewModel, title, context, selectedSet)
                        },
                    )
                }

                // Items column
                val modifier6 = Modifier.weight(1f).padding(start = Dp(smallSpacing))
                Column(modifier6) {
                    Table(
                        Modifier,
                        "\u1010\u1004\u103a\u1000\u103d\u1000\u103a : " + itemList.size,
                        Color(4294198070L),
                        itemList,
                        {
                            // The function object is built and called at once with currentComposer
                            // and change flags 0, so it composes as part of this row content with
                            // no change information of its own.
                            SummaryColumnContent(itemList, itemCallback, mode, context, selectedState)(currentComposer, 0)
                        },
                        Color.White,
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    228506685,
                    changed,
                    -1,
                    "com.valbetia.admin.ui.OverviewScreen.<anonymous> (OverviewScreen.kt:184)"
                )
            }
            // Each remembered value follows the same pattern: a replaceable group,
            // composer.changed on the key, and a rebuild when the key changed or the slot still
            // holds Composer.Empty on first composition.
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(dateState)
            var viewFactory = composer.rememberedValue()
            if (invalid || viewFactory === Composer.Empty) {
                // The second argument selects which callback NumericInputAction builds; this one
                // becomes the factory and the one built with 6 becomes the update, both bound to
                // the same dateState.
                viewFactory = NumericInputAction(dateState as MutableState<Any?>, 4)
                composer.updateRememberedValue(viewFactory)
            }
            composer.endReplaceableGroup()
            val factoryCallback = viewFactory as (Context) -> View
            composer.startReplaceableGroup(1157296644)
            val invalid2 = composer.changed(dateState)
            var viewUpdate = composer.rememberedValue()
            if (invalid2 || viewUpdate === Composer.Empty) {
                viewUpdate = NumericInputAction(dateState as MutableState<Any?>, 6)
                composer.updateRememberedValue(viewUpdate)
            }
            composer.endReplaceableGroup()
            // Sum of the pair amounts, remembered per list
            composer.startReplaceableGroup(1157296644)
            val invalid3 = composer.changed(amountPairs)
            var totalAmount = composer.rememberedValue()
            // composer.changed compares by equality, so a new but equal list reuses the old sum;
            // pairs (a, 3) and (b, 5) give 8, and an empty list gives 0.
            if (invalid3 || totalAmount === Composer.Empty) {
                var sum = 0
                for (pair in amountPairs) {
                    sum += pair.second
                }
                totalAmount = sum
                composer.updateRememberedValue(totalAmount)
            }
            composer.endReplaceableGroup()
            (totalAmount as Number).toInt()
            // This is called on every non-skipped pass, after the remembers and before the body
            // draws.
            CommissionStore.ensureLoaded()
            (content as ComposableLambda)(factoryCallback, viewUpdate as (View) -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
