package unnamed

import android.content.Context
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView_androidKt

class OverviewScreenContent(
    val amountPairs: List<Pair<String, Int>>,
    val viewModel: AppState,
    val dateState: MutableState<String>,
    val salesList: List<Sale>,
    val title: String,
    val context: Context,
    val selectedSet: Set<Long?>,
    val itemList: List<InventoryItem>,
    val itemCallback: ActionDispatcher,
    val mode: Int,
    val selectedState: MutableState<String?>,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    228506685,
                    changed,
                    -1,
                    "com.valbetia.admin.ui.OverviewScreen.<anonymous> (OverviewScreen.kt:184)"
                )
            }
            val spacing = 8f
            val modifier = Modifier.fillMaxSize().padding(Dp(spacing))

            // Outer column
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnLayout.columnMeasurePolicy(
                Alignment.Companion,
                Arrangement.Top,
                composer,
                0,
                -1323940314
            )
            val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val measureBlocks = LayoutKt.modifierMaterializerOf(modifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val nodeComposer = Updater.constructor_impl(composer)
            val setKeyHash = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer,
                measurePolicy,
                nodeComposer,
                localMap
            )
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != keyHash) {
                ColumnLayout.setCompositeKeyHash(keyHash, nodeComposer, keyHash, setKeyHash)
            }
            ColumnLayout.materialize(composer, measureBlocks, composer, 0, 2058660585)

            // Header row
            val modifier2 = Modifier.fillMaxWidth().padding(bottom = Dp(spacing))
            composer.startReplaceableGroup(693286680)
            val measurePolicy2 = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            val keyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap2 = composer.currentCompositionLocalMap
            val factory2 = ComposeUiNode.Constructor
            val measureBlocks2 = LayoutKt.modifierMaterializerOf(modifier2)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory2)
            } else {
                composer.useNode()
            }
            val nodeComposer2 = Updater.constructor_impl(composer)
            val setKeyHash2 = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer2,
                measurePolicy2,
                nodeComposer2,
                localMap2
            )
            if (nodeComposer2.inserting || nodeComposer2.rememberedValue() != keyHash2) {
                ColumnLayout.setCompositeKeyHash(keyHash2, nodeComposer2, keyHash2, setKeyHash2)
            }
            ColumnLayout.materialize(composer, measureBlocks2, composer, 0, 2058660585)
            TextKt.Text__4IGK_g(
                "\u1018\u101b\u102d\u1010\u103a \u1004\u103d\u1031\u1015\u1019\u102c\u100f",
                Modifier.padding(end = Dp(spacing)),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                54,
                0,
                131068
            )
            val smallSpacing = 4f
            val modifier3 = Modifier
                .width(Dp(120f))
                .padding(end = Dp(spacing))
                .border(Dp(1f), Color.Gray)
                .padding(horizontal = Dp(spacing), vertical = Dp(smallSpacing))

            // Date box
            composer.startReplaceableGroup(733328855)
            val measurePolicy3 = BoxLayout.boxMeasurePolicy(Alignment.Companion, false, composer, 0, -1323940314)
            val keyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap3 = composer.currentCompositionLocalMap
            val factory3 = ComposeUiNode.Constructor
            val measureBlocks3 = LayoutKt.modifierMaterializerOf(modifier3)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory3)
            } else {
                composer.useNode()
            }
            val nodeComposer3 = Updater.constructor_impl(composer)
            val setKeyHash3 = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer3,
                measurePolicy3,
                nodeComposer3,
                localMap3
            )
            if (nodeComposer3.inserting || nodeComposer3.rememberedValue() != keyHash3) {
                ColumnLayout.setCompositeKeyHash(keyHash3, nodeComposer3, keyHash3, setKeyHash3)
            }
            ColumnLayout.materialize(composer, measureBlocks3, composer, 0, 2058660585)
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(dateState)
            var viewFactory = composer.rememberedValue()
            if (invalid || viewFactory === Composer.Empty) {
                viewFactory = DateViewCallback(dateState, 4)
                composer.updateRememberedValue(viewFactory)
            }
            composer.endReplaceableGroup()
            val factoryCallback = viewFactory as (Context) -> View
            composer.startReplaceableGroup(1157296644)
            val invalid2 = composer.changed(dateState)
            var viewUpdate = composer.rememberedValue()
            if (invalid2 || viewUpdate === Composer.Empty) {
                viewUpdate = DateViewCallback(dateState, 6)
                composer.updateRememberedValue(viewUpdate)
            }
            composer.endReplaceableGroup()
            AndroidView_androidKt.AndroidView(
                factoryCallback,
                null,
                viewUpdate as (View) -> Unit,
                composer,
                0,
                2
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Sum of the pair amounts, remembered per list
            composer.startReplaceableGroup(1157296644)
            val invalid3 = composer.changed(amountPairs)
            var totalAmount = composer.rememberedValue()
            if (invalid3 || totalAmount === Composer.Empty) {
                var sum = 0
                for (pair in amountPairs) {
                    sum += pair.second
                }
                totalAmount = sum
                composer.updateRememberedValue(totalAmount)
            }
            composer.endReplaceableGroup()
            (totalAmount as Number).toInt()
            viewModel.store.refresh()

            // Tables row
            composer.startReplaceableGroup(-522193493)
            val modifier4 = with(ColumnScopeInstance) { Modifier.fillMaxWidth().weight(1f) }
            composer.startReplaceableGroup(693286680)
            val measurePolicy4 = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val keyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap4 = composer.currentCompositionLocalMap
            val factory4 = ComposeUiNode.Constructor
            val measureBlocks4 = LayoutKt.modifierMaterializerOf(modifier4)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory4)
            } else {
                composer.useNode()
            }
            val nodeComposer4 = Updater.constructor_impl(composer)
            val setKeyHash4 = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer4,
                measurePolicy4,
                nodeComposer4,
                localMap4
            )
            if (nodeComposer4.inserting || nodeComposer4.rememberedValue() != keyHash4) {
                ColumnLayout.setCompositeKeyHash(keyHash4, nodeComposer4, keyHash4, setKeyHash4)
            }
            ColumnLayout.materialize(composer, measureBlocks4, composer, 0, 2058660585)

            // Sales column
            val modifier5 = with(RowScopeInstance) { Modifier.weight(1f) }.padding(end = Dp(smallSpacing))
            composer.startReplaceableGroup(-483455358)
            val measurePolicy5 = ColumnLayout.columnMeasurePolicy(
                Alignment.Companion,
                Arrangement.Top,
                composer,
                0,
                -1323940314
            )
            val keyHash5 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap5 = composer.currentCompositionLocalMap
            val factory5 = ComposeUiNode.Constructor
            val measureBlocks5 = LayoutKt.modifierMaterializerOf(modifier5)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory5)
            } else {
                composer.useNode()
            }
            val nodeComposer5 = Updater.constructor_impl(composer)
            val setKeyHash5 = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer5,
                measurePolicy5,
                nodeComposer5,
                localMap5
            )
            if (nodeComposer5.inserting || nodeComposer5.rememberedValue() != keyHash5) {
                ColumnLayout.setCompositeKeyHash(keyHash5, nodeComposer5, keyHash5, setKeyHash5)
            }
            ColumnLayout.materialize(composer, measureBlocks5, composer, 0, 2058660585)
            TableViewKt.TableView(
                Modifier.fillMaxHeight(),
                "\u1018\u101b\u102d\u1010\u103a : " + salesList.size,
                Color(4291356361L),
                salesList,
                composableLambda(
                    composer,
                    -1877130998,
                    true,
                    OverviewSummaryContent(salesList, viewModel, title, context, selectedSet)
                ),
                Color(0UL),
                composer,
                29062,
                32
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Items column
            val modifier6 = with(RowScopeInstance) { Modifier.weight(1f) }.padding(start = Dp(smallSpacing))
            composer.startReplaceableGroup(-483455358)
            val measurePolicy6 = ColumnLayout.columnMeasurePolicy(
                Alignment.Companion,
                Arrangement.Top,
                composer,
                0,
                -1323940314
            )
            val keyHash6 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap6 = composer.currentCompositionLocalMap
            val factory6 = ComposeUiNode.Constructor
            val measureBlocks6 = LayoutKt.modifierMaterializerOf(modifier6)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory6)
            } else {
                composer.useNode()
            }
            val nodeComposer6 = Updater.constructor_impl(composer)
            val setKeyHash6 = PathBuilderUtils.setNodeMeasureAndLocals(
                ComposeUiNode.Companion,
                nodeComposer6,
                measurePolicy6,
                nodeComposer6,
                localMap6
            )
            if (nodeComposer6.inserting || nodeComposer6.rememberedValue() != keyHash6) {
                ColumnLayout.setCompositeKeyHash(keyHash6, nodeComposer6, keyHash6, setKeyHash6)
            }
            measureBlocks6.invoke(
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                0
            )
            composer.startReplaceableGroup(2058660585)
            TableViewKt.TableView(
                null,
                "\u1010\u1004\u103a\u1000\u103d\u1000\u103a : " + itemList.size,
                Color(4294198070L),
                itemList,
                composableLambda(
                    composer,
                    1759032051,
                    true,
                    SummaryColumnContent(itemList, itemCallback, mode, context, selectedState)
                ),
                Color.White,
                composer,
                225664,
                1
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
