/*
 * Fills a bar chart from an ordered list of label and value pairs, and is applied to the chart as
 * a function. Each item's position in the list becomes its bar's x value. The axis formatter is
 * given the keys in that same order, so bar i is labelled with key i. An empty list clears the
 * chart and sets its no-data text instead. The chart is redrawn in both cases.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class BarChartConfigurer(val items: List<Map.Entry<String, Number>>) : (BarChart) -> Unit {
    override fun invoke(barChart: BarChart) {
        if (items.isEmpty()) {
            barChart.clear()
            barChart.setNoDataText("\u1005\u102c\u101b\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1015\u102b")
        } else {
            // The list index becomes the x value, and the number goes through Double to Float; for
            // example, item 2 with value 7 gives BarEntry(2f, 7f).
            val entries = items.indices.map { i ->
                BarEntry(i.toFloat(), items[i].value.toDouble().toFloat())
            }
            val dataSet = BarDataSet(entries, "Top Sales")
            dataSet.setColors(
                listOf(
                    0xFF66BB6A,
                    0xFFEF5350,
                    0xFF42A5F5,
                    0xFFFFCA28,
                    0xFFAB47BC
                ).map { it.toInt() }
            )
            dataSet.valueTextColor = Color.Black.hashCode()
            val barData = BarData(dataSet)
            barChart.data = barData
            barChart.getDescription().setEnabled(false)
            barChart.getLegend().setEnabled(false)
            val xAxis = barChart.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setDrawGridLines(false)
            // A granularity of 1 keeps axis steps on whole indices, so every label lines up with a
            // key.
            xAxis.setGranularity(1f)
            val keys = items.map { it.key }
            xAxis.setValueFormatter(IndexAxisValueFormatter(keys))
            xAxis.setLabelRotationAngle(-45f)
            barChart.getAxisRight().setEnabled(false)
        }
        // This runs after either branch so the chart redraws with the new data or the cleared
        // state.
        barChart.invalidate()
    }
}
