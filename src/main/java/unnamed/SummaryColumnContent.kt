package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

@OptIn(InternalComposeApi::class)
class SummaryColumnContent(
    val counts: List<*>,
    val callback: ActionDispatcher,
    // passed by the caller but not kept
    changedFlags: Int,
    val context: Context,
    val selectedState: MutableState<*>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        val zero: Int = 0
        if ((intValue and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1759032051, intValue, -1, "com.valbetia.admin.ui.OverviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OverviewScreen.kt:325)")
            }
            composer.startReplaceableGroup(-483455358)
            val companion = Modifier
            val top = Arrangement.Top
            val columnMeasurePolicy = ComposeHelpers.columnMeasurePolicy(Alignment.Companion, top, composer, 0, -1323940314)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = modifierMaterializerOf(companion)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // the node updater works on the same composer
            val columnComposer = composer
            val setCompositeKeyHash = NodeHelpers.setPolicyAndLocals(nodeCompanion, columnComposer, columnMeasurePolicy, columnComposer, currentCompositionLocalMap)
            if (columnComposer.inserting || columnComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(currentCompositeKeyHash, columnComposer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            ComposeHelpers.materializeModifier(composer, materializer, composer, zero, 2058660585)
            val list = counts
            val iterator = list.iterator()
            var total = 0
            while (iterator.hasNext()) {
                total += ((iterator.next() as Pair<*, *>).second as Number).toInt()
            }
            OverviewScreenKt.FooterRow("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038", total.toString(), composer, 6)
            val companion2 = Modifier
            val spacing = 8f
            Spacer(companion2.height(Dp(spacing)), composer, 6)
            val rowModifier = companion2.fillMaxWidth().padding(top = Dp(spacing))
            val arrangement = Arrangement.spacedBy(Dp(spacing))
            composer.startReplaceableGroup(693286680)
            val rowMeasurePolicy = rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val rowCompositeKeyHash = composer.compoundKeyHash
            val rowCompositionLocalMap = composer.currentCompositionLocalMap
            val rowNodeCompanion = ComposeUiNode.Companion
            val rowConstructor = rowNodeCompanion.Constructor
            val rowMaterializer = modifierMaterializerOf(rowModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            // the node updater works on the same composer
            val rowComposer = composer
            val setRowCompositeKeyHash = NodeHelpers.setPolicyAndLocals(rowNodeCompanion, rowComposer, rowMeasurePolicy, rowComposer, rowCompositionLocalMap)
            if (rowComposer.inserting || rowComposer.rememberedValue() != rowCompositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(rowCompositeKeyHash, rowComposer, rowCompositeKeyHash, setRowCompositeKeyHash)
            }
            ComposeHelpers.materializeModifier(composer, rowMaterializer, composer, zero, 2058660585)
            val rowScope = RowScopeInstance
            val itemsCheckAction = ItemsCheckAction(0, context, selectedState, list)
            val checkModifier = with(rowScope) { companion2.weight(1.0f) }
            val defaults = ButtonDefaults
            val checkColor = Color(4284922730L)
            val colorFlags = (ButtonDefaults.`$stable` shl 12) or 6
            val checkColors = defaults.buttonColors(checkColor, 0L, 0L, 0L, composer, colorFlags, 14)
            val horizontalPadding = Dp(spacing)
            val verticalPadding = 4f
            Button(itemsCheckAction, checkModifier, false, null, checkColors, null, null, PaddingValues(horizontalPadding, Dp(verticalPadding)), null, ButtonLambdas.itemsCheckButtonContent, composer, 817889280, 364)
            composer.startReplaceableGroup(1157296644)
            val dispatcher = callback
            val changed = composer.changed(dispatcher)
            var rememberedValue = composer.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = ActionDispatcher(dispatcher, 4)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            Button(rememberedValue as () -> Unit, with(rowScope) { companion2.weight(1.0f) }, false, null, defaults.buttonColors(Color(4294962776L), 0L, 0L, 0L, composer, colorFlags, 14), null, null, PaddingValues(Dp(spacing), Dp(verticalPadding)), null, ButtonLambdas.dispatchButtonContent, composer, 817889280, 364)
            composer.endReplaceableGroup()
            composer.endNode()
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
