/*
 * Shows a titled chart of agent payout statistics inside a padded column, with a bold heading, an
 * 8 dp gap, and then a platform chart view hosted through AndroidView. The view is built by the
 * shared factory. ChartViewFactory, holding the agents list, is the update callback that Compose
 * applies to that view once it exists.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

class TopPayoutAgentsChart(
    val agents: List<AgentPayoutStat>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = "ပေါက်သီးအများဆုံး ကော်မရှင် (၅) \u1026\u1038",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(8.dp))

            // fillMaxSize lets the chart take all the height the column has left below the
            // heading, so the enclosing layout must bound that height.
            AndroidView(
                factory = ViewTreeLookup.BAR_CHART_FACTORY_2::invoke,
                modifier = Modifier.fillMaxSize(),
                update = ChartViewFactory(agents)
            )
        }
    }
}
