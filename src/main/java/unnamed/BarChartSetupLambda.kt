/*
 * Fills an MPAndroidChart BarChart from a list of label-to-count entries, or clears it and shows a
 * no-data message when the list is empty. Each entry's position in the list becomes its x value,
 * and the same order is reused for the axis labels so bars and labels line up.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/**
 * Configures a BarChart with the given entries (label → count),
 * axis labels and styling.
 */
class BarChartSetupLambda(
    private val entries: List<MutableMap.MutableEntry<String?, Number?>>
) : Function1<BarChart, Unit> {

    override fun invoke(barChart: BarChart) {
        if (entries.isEmpty()) {
            barChart.apply {
                clear()
                setNoDataText("စာရင်းမရှိပါ")
            }
        } else {
            // Bars are placed at x = 0, 1, 2 and so on by list index, and counts are truncated to
            // Int before plotting, so 3.7 draws as 3.
            val barEntries = entries.mapIndexed { index, entry ->
                BarEntry(index.toFloat(), entry.value!!.toInt().toFloat())
            }

            val dataSet = BarDataSet(barEntries, "Most Played").apply {
                color = Color(0xFF66BB6A).hashCode()
            }

            barChart.apply {
                data = BarData(dataSet)
                description.isEnabled = false
                legend.isEnabled = false

                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    granularity = 1f
                    // IndexAxisValueFormatter maps x value i to the i-th key, matching the
                    // index-based x values, and granularity 1 keeps one label per bar.
                    valueFormatter = IndexAxisValueFormatter(entries.map { it.key })
                }

                axisRight.isEnabled = false
            }
        }

        // The redraw runs on both paths so either the cleared or the newly filled chart appears.
        barChart.invalidate()
    }
}
