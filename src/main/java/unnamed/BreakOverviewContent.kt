/*
 * Lays out the break overview: a header row with an editable limit field and an estimate button,
 * then two side-by-side number/amount tables, each with a footer beneath it. It keeps no state of
 * its own. The MutableStates it writes (the limit text and the estimator flag) are owned by
 * BreakOverviewScreen, so typing a limit or pressing the button recomposes that caller.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * All arguments are positional. BreakOverviewScreen passes the estimator flag, the limit text and
 * the capped totals as tabs. Profit, the capped total and net sales go in as secondValue to
 * fourthValue, and the time id as title. The over-limit list and its sum arrive as entries and
 * count, the broker navigation as onConfirm, 0 as totalCount and the broker-dialog flag as
 * selectedState.
 */
class BreakOverviewContent(
    private val dialogState: MutableState<Boolean>,
    private val viewState: MutableState<String>,
    private val tabs: List<Pair<String, Int>>,
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int,
    private val fourthValue: Int,
    private val context: Context,
    private val title: String,
    private val entries: List<Pair<String, Int>>,
    private val count: Int,
    private val onConfirm: () -> Unit,
    private val totalCount: Int,
    private val selectedState: MutableState<Boolean>,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "\u1018\u101b\u102d\u1010\u103a \u1004\u103d\u1031\u1015\u1019\u102c\u100f",
                    Modifier.padding(end = 8.dp),
                )
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .padding(end = 8.dp)
                        .border(1.dp, Color.Gray)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    // NumericInputAction kinds 5 and 7 act as the AndroidView factory and update.
                    // Both are keyed on viewState, so they are rebuilt only when a different state
                    // object is passed in. The casts to the function types AndroidView expects are
                    // what the unchecked-cast suppression covers.
                    val factory = remember(viewState) { NumericInputAction(viewState as MutableState<Any?>, 5) }
                    val update = remember(viewState) { NumericInputAction(viewState as MutableState<Any?>, 7) }
                    AndroidView(
                        factory = factory as (Context) -> View,
                        update = update as (View) -> Unit,
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Remembered so TextButton receives the same lambda across recompositions. Setting
                // dialogState to true makes BreakOverviewScreen replace the whole overview with
                // the profit estimator.
                val onClick = remember(dialogState) {
                    {
                        dialogState.value = true
                    }
                }
                TextButton(onClick = onClick, content = OverviewScreenSingletons.buttonContent)
            }
            // A fixed 500dp height, with both columns at weight 1, so the two tables share the
            // width evenly and each scrolls inside its own list.
            Row(
                modifier = Modifier.fillMaxWidth().height(500.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Column(modifier = Modifier.weight(1f).padding(end = 4.dp)) {
                    // Left table: capped totals with the single combined column header. Its title
                    // matches one of the two titles LabelText highlights, so the winning and
                    // related numbers are marked here. The footer is a BreakSummaryRow built from
                    // profit, capped total, net sales, context and time id.
                    LabelText(
                        Modifier.fillMaxHeight(),
                        "\u1018\u101b\u102d\u1010\u103a",
                        Color(4291356361L),
                        tabs,
                        true,
                        { BreakSummaryRow(secondValue, thirdValue, fourthValue, context, title)() },
                    )
                }
                Column(modifier = Modifier.weight(1f).padding(start = 4.dp)) {
                    val entriesColor = Color(4294965700L)
                    // Right table: amounts above the limit that have not been passed on, shown
                    // with the two-column header. This title is neither of the titles LabelText
                    // highlights. Its footer, OverviewButtonsContent, gets the over-limit sum,
                    // totalCount, context, the broker-dialog flag, the list and the navigation
                    // callback.
                    LabelText(
                        title = "တင်ကွက်",
                        color = entriesColor,
                        items = entries,
                        content = { OverviewButtonsContent(count, totalCount, context, selectedState, entries, onConfirm) },
                    )
                }
            }
        }
    }
}

/** The estimate button's label. */
object OverviewScreenSingletons {
    /**
     * Kept in an object so every recomposition reuses one label lambda for the estimate button.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("\u1021\u101B\u103E\u102F\u1036\u1038/\u1021\u1019\u103C\u1010\u103A")
    }
}
