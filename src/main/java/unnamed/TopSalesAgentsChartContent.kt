/*
 * Renders a column with a bold title, a spacer and a bar chart built as a classic Android view,
 * driven by the agents list. The class acts as a ColumnScope function and hands its composer and
 * flags to a stored composable lambda, which draws the content.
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * agents is typed loosely as List<*>. It is only cast when the chart configurer is created.
 */
class TopSalesAgentsChartContent(
    val agents: List<*>
) : Function3<ColumnScope, Composer, Int, Unit> {
    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        (content as kotlin.jvm.functions.Function3<ColumnScope, Composer, Int, Unit>)(columnScope, composer, changed)
    }

    /**
     * Held as a property so the same lambda instance is reused for every call of invoke.
     */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val changed = 0
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Because changed is 0, (0 and 0x51) gives 0, which never equals 16, so this skip
            // branch is never taken and the body always runs.
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running, and the start here is
            // matched by the end below.
            if (isTraceInProgress()) {
                traceEventStart(
                    743701420,
                    changed,
                    -1,
                    "com.valbetia.admin.TopSalesAgentsChart.<anonymous> (TopNumberActivity.kt:270)"
                )
            }
            val companion = Modifier
            // 12 dp padding is applied on every side of the column.
            val modifier = companion.padding(12.dp)
            Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
                val bold = FontWeight.Bold
                Text(
                    "\u1011\u102d\u102f\u1038\u1000\u103c\u1031\u1038\u1021\u1019\u103b\u102c\u1038\u1006\u102f\u1036\u1038 \u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (\u1045) \u1026\u1038",
                    fontSize = 16.sp,
                    fontWeight = bold
                )
                Spacer(companion.height(8.dp))
                // The factory creates the chart view once, and the configurer is applied as the
                // update step when the view is created and again on recomposition. The unchecked
                // cast checks nothing about the elements, so an element of the wrong type fails
                // only when the configurer reads it.
                AndroidView(
                    ViewTreeLookup.BAR_CHART_FACTORY_3::invoke,
                    companion.fillMaxSize(),
                    BarChartConfigurer(agents as List<Map.Entry<String, Number>>)
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
