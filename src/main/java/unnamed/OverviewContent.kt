/*
 * Renders the overview as a LazyColumn whose items come from a ResultsListBuilder made from the
 * breaks, time groups, mode and the two mutable states. The builder is applied to the list scope
 * and is not remembered, so each recomposition builds it again.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun OverviewContent(
    breaks: List<String>,
    appState: AppState,
    timeGroups: List<Pair<String, Int>>,
    mode: Int,
    context: Context,
    expandedState: MutableState<Int>,
    selectedState: MutableState<Boolean>
) {
    LazyColumn {
        ResultsListBuilder(breaks, appState, timeGroups, mode, context, expandedState, selectedState)(this)
    }
}
