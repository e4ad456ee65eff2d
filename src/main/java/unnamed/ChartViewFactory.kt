/*
 * Fills an MPAndroidChart bar chart from a list of key/value pairs. Each entry becomes one bar at
 * x equal to its index, and its key becomes that bar's x-axis label. An empty list clears the
 * chart and shows a no-data message instead.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class ChartViewFactory(private val payouts: List<Map.Entry<String, Number>>):(BarChart)->(Unit) {
    override fun invoke(chart: BarChart) {
        // clear previous data
        if (payouts.isEmpty()) {
            // Removes any bars from an earlier call, so an emptied list never leaves stale data on
            // screen.
            chart.clear()
            chart.setNoDataText("ထွက်ဂဏန်းမရှိပါ သို့မဟုတ် စာရင်းမရှိပါ")
        } else {


            // Build entries
            val entries = payouts.mapIndexed { index, entry ->
                BarEntry(index.toFloat(), entry.value.toDouble().toFloat())
            }

            // When there are more bars than colors, the library cycles through this list, so the
            // sixth bar reuses the first color.
            val dataSet = BarDataSet(entries, "Top Payouts").apply {
                colors = listOf(
                    0xFFE57373.toInt(), // red
                    0xFFFFB74D.toInt(), // orange
                    0xFFF06292.toInt(), // pink
                    0xFFBA68C8.toInt(), // purple
                    0xFF9575CD.toInt()  // deep purple
                )

                valueTextColor = Color.Black.hashCode()
            }

            chart.data = BarData(dataSet)

            // Disable desc & legend
            chart.description.isEnabled = false
            chart.legend.isEnabled = false

            // X Axis
            chart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                // The formatter maps x value i to the i-th key. Granularity 1 keeps labels on
                // whole indices, so bar 2 shows the third key and no label repeats between bars.
                valueFormatter = IndexAxisValueFormatter(
                    payouts.map { it.key }
                )
                labelRotationAngle = -45f
            }

            // Right Axis
            chart.axisRight.isEnabled = false
        }

        // Runs in both branches so the chart redraws after either clearing or new data.
        chart.invalidate()
    }
}
