package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

class TopSalesAgentsChartContent(
    val agents: List<*>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    743701420,
                    changed,
                    -1,
                    "com.valbetia.admin.TopSalesAgentsChart.<anonymous> (TopNumberActivity.kt:270)"
                )
            }
            val companion = Modifier
            val modifier = companion.padding(12.dp)
            // Column layout node with a vertical measure policy
            composer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            val policy = ComposeHelpers.columnMeasurePolicy(Alignment.Companion, top, composer, 0, -1323940314)
            val composerKeyHash: Int = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater: Composer = composer
            val setKeyHash = LayoutNodeHelpers.applyNodeUpdates(nodeCompanion, updater, policy, updater, localMap)
            if (updater.inserting || updater.rememberedValue() != composerKeyHash) {
                ComposeHelpers.applyCompositeKeyHash(composerKeyHash, updater, composerKeyHash, setKeyHash)
            }
            LayoutNodeHelpers.materializeModifier(
                0,
                materializer,
                SkippableUpdater<ComposeUiNode>(composer),
                composer,
                2058660585
            )
            val bold = FontWeight.Bold
            Text(
                "\u1011\u102d\u102f\u1038\u1000\u103c\u1031\u1038\u1021\u1019\u103b\u102c\u1038\u1006\u102f\u1036\u1038 \u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (\u1045) \u1026\u1038",
                fontSize = 16.sp,
                fontWeight = bold
            )
            Spacer(companion.height(8.dp))
            AndroidView(
                ChartFactories.BAR_CHART_FACTORY,
                companion.fillMaxSize(),
                BarChartConfigurer(agents)
            )
            if (LayoutNodeHelpers.endLayoutGroups(composer)) {
                traceEventEnd()
            }
        }
    }
}
