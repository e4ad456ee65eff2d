/*
 * Builds the content lambda for a card inside a ColumnScope: a padded column holding a bold title,
 * an 8 dp gap and a bar chart sized with fillMaxSize. The chart view comes from the
 * BAR_CHART_FACTORY object of ViewTreeLookup, and BarChartSetupLambda, built from the items, is
 * passed as the view's update step.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Card content of the top numbers chart: a title and a bar chart of [items].
 */
@Suppress("UNCHECKED_CAST")
fun TopNumbersCardContent(items: List<*>): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
        Text(text = "\u1021\u1011\u102d\u102f\u1038\u1021\u1019\u103b\u102c\u1038\u1006\u102f\u1036\u1038 \u1002\u100f\u1014\u103a\u1038 (\u1045) \u1000\u103d\u1000\u103a", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // The cast to entries of String? keys and Number? values is unchecked, so the list's
        // elements are not verified here; a list of another element type fails only where its
        // entries are used as those types.
        AndroidView(
            factory = ViewTreeLookup.BAR_CHART_FACTORY::invoke,
            modifier = Modifier.fillMaxSize(),
            update = BarChartSetupLambda(items as List<MutableMap.MutableEntry<String?, Number?>>)
        )
    }
}
