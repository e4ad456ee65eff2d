package unnamed

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode

class WinningNumbersContent2(
    val selectedDate: MutableState<*>,
    val viewModel: DateSelection,
    val winningNumbers: MutableState<*>,
    val context: Context,
    val showDatePicker: MutableState<*>
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer2: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) == 2 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1722850301,
                    changed,
                    -1,
                    "com.valbetia.admin.winning.WinningNumbersScreen.<anonymous>.<anonymous> (WinningNumbersScreen.kt:136)"
                )
            }
            // Row layout node with a horizontal measure policy
            composer2.startReplaceableGroup(693286680)
            val companion = Modifier
            val start = Arrangement.Start
            val policy = RowHelpers.rowMeasurePolicy(Alignment.Companion, start, composer2, 0, -1323940314)
            val composerKeyHash: Int = composer2.compoundKeyHash
            val localMap = composer2.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = modifierMaterializerOf(companion)
            if (composer2.applier !is Applier<*>) {
                invalidApplier()
            }
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            val updater: Composer = composer2
            val setKeyHash = LayoutNodeHelpers.applyNodeUpdates(nodeCompanion, updater, policy, updater, localMap)
            if (updater.inserting || updater.rememberedValue() != composerKeyHash) {
                ComposeHelpers.applyCompositeKeyHash(composerKeyHash, updater, composerKeyHash, setKeyHash)
            }
            LayoutNodeHelpers.materializeModifier(
                0,
                materializer,
                SkippableUpdater<ComposeUiNode>(composer2),
                composer2,
                2058660585
            )
            // Click handler is remembered until one of its states changes
            composer2.startReplaceableGroup(1618982084)
            val changedState = composer2.changed(selectedDate)
            val changedSelection = changedState or composer2.changed(viewModel)
            val changedAny = changedSelection or composer2.changed(winningNumbers)
            var onClick = composer2.rememberedValue()
            if (changedAny || onClick == Composer.Empty) {
                onClick = SelectionStateAction(viewModel, selectedDate, winningNumbers, 4)
                composer2.updateRememberedValue(onClick)
            }
            composer2.endReplaceableGroup()
            TextButton(
                onClick = onClick as () -> Unit,
                content = WinningNumbersButtonLabels.firstLabel
            )
            TextButton(
                onClick = ContextSelectionAction(
                    context,
                    viewModel,
                    showDatePicker,
                    winningNumbers
                ),
                content = WinningNumbersButtonLabels.secondLabel
            )
            if (LayoutNodeHelpers.endLayoutGroups(composer2)) {
                traceEventEnd()
            }
        }
    }
}
