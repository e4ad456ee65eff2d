package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.DatePickerDialog_androidKt
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import kotlin.Unit

/** Conteúdo do Card do diálogo de adicionar ou editar número sorteado. */
class AddWinningNumberFormContent(
    val isEdit: kotlin.Boolean,
    val showDatePicker: MutableState<kotlin.Boolean>,
    val expanded: MutableState<kotlin.Boolean>,
    val numberText: MutableState<String>,
    val dateFormatter: DateTimeFormatter,
    val selectedDate: MutableState<LocalDate>,
    val options: List<String>,
    val selectedOption: MutableState<String>,
    val onDismiss: () -> Unit,
    val changedFlags: Int,
    val saveAction: WinningNumberAddAction,
    formatter: DateTimeFormatter,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(colScope: ColumnScope, composer: Composer, changedFlags2: Int) {
        val materializerChanged = 0
        val flag = (changedFlags2 and 81) != 16
        if (!flag && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-242255173, changedFlags2, -1, "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous> (WinningNumbersScreen.kt:194)")
        }
        val empty = Composer.Empty
        val colMod = PaddingKt.padding_3ABfNKs(Modifier, Dp.constructor_impl(16f))
        val horizontalAlignment = Alignment.CenterHorizontally
        val spacedBy = Arrangement.spacedBy_0680j_4(Dp.constructor_impl(16f))
        val isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnKt.columnMeasurePolicy(spacedBy, horizontalAlignment, composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHashCode = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalMap = composer.currentCompositionLocalMap
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        val materialized = LayoutKt.modifierMaterializerOf(colMod)
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val colUpdater = Updater.constructor_impl(composer)
        // aplica a política de medida e os locais de composição ao nó da coluna
        val updater = NodeUpdaterHelper.setMeasurePolicyAndLocals(nodeCompanion, colUpdater, columnPolicy, colUpdater, compositionLocalMap)
        if (colUpdater.inserting || colUpdater.rememberedValue() != compositeKeyHashCode) {
            ComposeGroupHelper.setCompositeKeyHash(compositeKeyHashCode, colUpdater, compositeKeyHashCode, updater)
        }
        ComposeGroupHelper.materializeAndStartGroup(composer, materialized, composer, materializerChanged, 2058660585)
        ColumnScopeInstance
        TextKt.Text__4IGK_g(if (!isEdit) "Add Winning Number" else "Edit Winning Number", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).titleLarge, composer, 0, 0, 65534)
        composer.startReplaceableGroup(1157296644)
        val showPickerState = showDatePicker
        val changed = composer.changed(showPickerState)
        var rememberedValue = composer.rememberedValue()
        if (changed || rememberedValue == empty) {
            val action = DatePickerToggleAction(showPickerState, 0)
            composer.updateRememberedValue(action)
            rememberedValue = action
        }
        composer.endReplaceableGroup()
        ButtonKt.OutlinedButton(rememberedValue as Function0<Unit>, null, false, null, null, null, null, null, null, ComposableLambdaKt.composableLambda(composer, 626668499, true, DatePickerButtonContent(dateFormatter, selectedDate)) as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
        composer.startReplaceableGroup(-1840132492)
        if (showPickerState.value) {
            val datePickerState = DatePickerKt.rememberDatePickerState_NVmSL94(selectedDate.value.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), null, null, 0, composer, 0, 14)
            composer.startReplaceableGroup(1157296644)
            val changed2 = composer.changed(showPickerState)
            var rememberedValue2 = composer.rememberedValue()
            if (changed2 || rememberedValue2 == empty) {
                val action2 = DatePickerToggleAction(showPickerState, 1)
                composer.updateRememberedValue(action2)
                rememberedValue2 = action2
            }
            composer.endReplaceableGroup()
            DatePickerDialog_androidKt.DatePickerDialog_GmEhDVc(rememberedValue2 as Function0<Unit>, ComposableLambdaKt.composableLambda(composer, -1900408776, true, ConfirmButtonContent(datePickerState, selectedDate, showPickerState)) as Function2<Composer, Int, Unit>, null, ComposableLambdaKt.composableLambda(composer, -1074596362, true, ScreenLambdas(showPickerState, 5)) as Function2<Composer, Int, Unit>, null, 0.0f, null, null, ComposableLambdaKt.composableLambda(composer, -163671359, true, DatePickerStateContent(datePickerState, 1)) as Function3<ColumnScope, Composer, Int, Unit>, composer, 100666416, 244)
        }
        composer.endReplaceableGroup()
        val expandedState = expanded
        val isExpanded = expandedState.value
        composer.startReplaceableGroup(1157296644)
        val changedExpanded = composer.changed(expandedState)
        var rememberedValue3 = composer.rememberedValue()
        if (changedExpanded || rememberedValue3 == empty) {
            val action3 = NumericInputAction(expandedState, 11)
            composer.updateRememberedValue(action3)
            rememberedValue3 = action3
        }
        composer.endReplaceableGroup()
        val optionsList = options
        val selectedOption3 = selectedOption
        ExposedDropdownMenuKt.ExposedDropdownMenuBox(isExpanded, rememberedValue3 as Function1<kotlin.Boolean, Unit>, null, ComposableLambdaKt.composableLambda(composer, 450468527, true, WinningTypeDropdownContent(expandedState, selectedOption3, optionsList)) as Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit>, composer, 3072, 4)
        val numberTextState = numberText
        val number = numberTextState.value
        composer.startReplaceableGroup(1157296644)
        val changedNumber = composer.changed(numberTextState)
        var rememberedValue4 = composer.rememberedValue()
        if (changedNumber || rememberedValue4 == empty) {
            val action4 = NumericInputAction(numberTextState, 12)
            composer.updateRememberedValue(action4)
            rememberedValue4 = action4
        }
        composer.endReplaceableGroup()
        OutlinedTextFieldKt.OutlinedTextField(number, rememberedValue4 as Function1<String, Unit>, null, false, false, null, ButtonContent.numberFieldLabel as Function2<Composer, Int, Unit>, null, null, null, null, null, null, false, null, KeyboardOptions(0, false, KeyboardType.Companion.getNumber_PjHm6EE(), 0, 11, null), null, false, 0, 0, null, null, null, composer, 1572864, 196608, 0, 8355772)
        val fillWrapMeasure = SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null)
        val arrangementEnd = Arrangement.End
        val alignmentVertical = Alignment.CenterVertically
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowKt.rowMeasurePolicy(arrangementEnd, alignmentVertical, composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val rowKeyHashCode = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalMap2 = composer.currentCompositionLocalMap
        val factory2 = nodeCompanion.Constructor
        val materialized2 = LayoutKt.modifierMaterializerOf(fillWrapMeasure)
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory2)
        } else {
            composer.useNode()
        }
        val rowUpdater = Updater.constructor_impl(composer)
        val updater2 = NodeUpdaterHelper.setMeasurePolicyAndLocals(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, compositionLocalMap2)
        if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHashCode) {
            ComposeGroupHelper.setCompositeKeyHash(rowKeyHashCode, rowUpdater, rowKeyHashCode, updater2)
        }
        ComposeGroupHelper.materializeAndStartGroup(composer, materialized2, composer, materializerChanged, 2058660585)
        RowScopeInstance
        ButtonKt.TextButton(onDismiss, null, false, null, null, null, null, null, null, ButtonContent.dismissButtonContent as Function3<RowScope, Composer, Int, Unit>, composer, 0 or 0 or (changedFlags shr 6 and 14) or 805306368, 510)
        SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier, Dp.constructor_impl(8f)), composer, 6)
        ButtonKt.Button(SaveWinningNumberAction(saveAction, isoDateFormatter, selectedDate, selectedOption, numberText), null, false, null, null, null, null, null, null, ButtonContent.confirmButtonContent as Function3<RowScope, Composer, Int, Unit>, composer, 805306368, 510)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
