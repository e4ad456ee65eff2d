/*
 * Renders a Material3 top app bar whose title is CommissionEntryContent over title and subtitle,
 * and whose actions are a RecordMenuLambda built from the shared items list, selection state,
 * record list, back callback and mode. The class is itself the (Composer, Int) function that
 * Compose calls. invoke either skips or runs the stored content lambda inside optional trace
 * markers.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

// Top bar of the keypad screen: the agent's title and the clear-all and close actions.
@OptIn(ExperimentalMaterial3Api::class)
class KeypadScreenContent(
    val containerColor: Long,
    val title: String,
    val subtitle: String,
    val items: SnapshotStateList<*>,
    val selectedState: MutableState<*>,
    val list: SnapshotStateList<*>,
    val onBack: () -> Unit,
    val mode: Int,
) : Function2<Composer, Int, Unit> {

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    private val content: @Composable () -> Unit = {
        TopAppBar(
            title = { CommissionEntryContent(title, subtitle) },
            actions = {
                @Suppress("UNCHECKED_CAST")
                RecordMenuLambda(
                    items as SnapshotStateList<String>,
                    selectedState,
                    list as SnapshotStateList<BrokerRecord>,
                    onBack,
                    mode
                )(this, currentComposer, 0)
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(containerColor))
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer is skipping, nothing this group
        // reads has changed, so the previous output is reused and the bar is not rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The trace section wraps only the content call, so a trace charges just the bar's
                // composition to this group; the numeric key and label serve only to identify it
                // there.
                traceEventStart(
                    1108472921,
                    changed,
                    -1,
                    "com.valbetia.admin.keypad.KeypadScreen.<anonymous> (KeypadScreen.kt:107)"
                )
            }
            (content as Function2<Composer, Int, Unit>)(composer, changed)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
