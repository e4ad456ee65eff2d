/*
 * Builds a full-screen Compose layout from state holders the caller owns: a scrolling entry list,
 * a bar with a running count and two buttons, two optional dialogs, and a keypad at the bottom.
 * The class keeps no state of its own apart from the local showText flag. It reads `.value` of
 * many holders during composition, so a change to any of them recomposes the whole column. Handler
 * objects are built from the same holders and handed to the dialogs and to Keypad, and those
 * handlers are what change the state.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stores its constructor parameters and nothing else. Any change to the shared state happens
 * inside the handler objects it builds in invoke.
 */
class KeypadContent(
    val backgroundColor: Color,
    val items: SnapshotStateList<UiEntry>,
    val showConfirm: MutableState<Boolean>,
    val selectedItem: MutableState<KeypadItem>,
    val inputBuffer: MutableState<String?>,
    val valueLabel: MutableState<String>,
    val pendingValue: MutableState<Boolean>,
    val unitText: MutableState<String>,
    val hasDecimal: MutableState<Boolean>,
    val expression: MutableState<String>,
    val showClear: MutableState<Boolean>,
    val isEditing: MutableState<Boolean>,
    val hasOperator: MutableState<Boolean>,
    val textColor: Color,
    val buttonColor: Color,
    val errorColor: Color,
    val disabledColor: Color,
    val counter: MutableState<Int>,
    val listState: SnapshotStateList<Batch>,
    val context: Context,
    val contentSlot: (List<Batch>, String, String) -> Unit,
    val dialogFirst: MutableState<List<Pair<String, Int>>>,
    val dialogSecond: MutableState<String>,
    val dialogThird: MutableState<Boolean>,
    val dialogFourth: MutableState<String?>,
    val onConfirm: MutableState<String>,
    val maxLength: Int,
    val title: String
) {

    /**
     * Because invoke is an operator, an instance can be called like a composable lambda that takes
     * PaddingValues. Padding is applied before the background, so the backgroundColor fill stays
     * inside the padded area.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(backgroundColor)
        ) {
            val lazyListState = rememberLazyListState()
            // Unlike the other flags this one is local, remembered state, so it starts false again
            // whenever this composable re-enters composition.
            val showText = remember { mutableStateOf(false) }
            // The effect object is reused until a different items list or list state is passed.
            val scrollEffect = remember(items, lazyListState) {
                ScrollToLastItemEffect(items, lazyListState)
            }
            // Here scrollEffect is the effect block itself and items.size is the key. The block
            // restarts when the entry count changes, for example from 3 to 4, but not when an
            // entry is edited in place.
            LaunchedEffect(items.size, scrollEffect)

            // weight(1f) gives the list box all the height the bar and keypad leave over.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(8.dp)
                    .background(Color.White, RoundedCornerShape(8.dp))
            ) {
                // With no entries, gray placeholder text is shown at the top-left instead of an
                // empty LazyColumn.
                if (items.isEmpty()) {
                    Text(
                        "စာရင်းထည့်ရန်...",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(8.dp),
                        color = Color.Gray
                    )
                } else {
                    // The row builder is remembered by holder identity and given to LazyColumn
                    // together with the same lazyListState the scroll effect uses.
                    val rowsBuilder = remember(items, counter, listState) {
                        LazyRowsBuilder(items, counter, listState)
                    }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        state = lazyListState,
                        content = rowsBuilder
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick = { NoOpLambda.unitLambdaD() },
                        content = { AddButtonLambda(textColor)(currentComposer, 0) }
                    )
                }
                // Reading counter.value here makes the total label recompose whenever the count
                // changes.
                Text("စုစုပေါင်း = " + counter.value, color = Color.White)
                // It is remembered per showText holder, so the click handler is not rebuilt on
                // each recomposition.
                val openTextDialog = remember(showText) { StateAction(showText, 6) }
                Button(
                    onClick = openTextDialog,
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
                    content = KeypadComposables.buttonContent
                )
            }

            // The dialog exists in composition only while showText is true. Its dismiss handler
            // and dismiss button are both built on that same holder.
            if (showText.value) {
                val dismissTextDialog = remember(showText) { StateAction(showText, 7) }
                AlertDialog(
                    onDismissRequest = dismissTextDialog,
                    confirmButton = { KeypadButtonContent(context, contentSlot, listState, showText) },
                    dismissButton = { ScreenLambdas(showText, 2)(currentComposer, 0) },
                    title = KeypadComposables.dialogTitleContent,
                    text = KeypadComposables.dialogTextContent
                )
            }

            // The confirm dialog is driven by the caller's showConfirm flag. Its confirm button
            // gets the list, items and counter holders, so those can change as a result of it.
            if (showConfirm.value) {
                val dismissConfirmDialog = remember(showConfirm) { StateAction(showConfirm, 9) }
                AlertDialog(
                    onDismissRequest = dismissConfirmDialog,
                    confirmButton = EntryConfirmButton(
                        dialogFirst,
                        dialogSecond,
                        listState,
                        items,
                        counter,
                        showConfirm,
                        dialogThird
                    ),
                    dismissButton = { KeypadActionContent(showConfirm, dialogThird)(currentComposer, 0) },
                    title = KeypadComposables.dialogConfirmContent,
                    text = { ScreenLambdas(dialogFourth, 1)(currentComposer, 0) }
                )
            }

            // It is rebuilt only when a different holder object is passed in, not when a held
            // value changes.
            val amountKeyHandler = remember(
                selectedItem,
                inputBuffer,
                valueLabel,
                pendingValue,
                unitText,
                hasDecimal,
                expression
            ) {
                AmountKeyHandler(
                    selectedItem,
                    inputBuffer,
                    valueLabel,
                    pendingValue,
                    unitText,
                    hasDecimal,
                    expression
                )
            }
            // This is not wrapped in remember, so a new KeypadActionHandler is created on every
            // recomposition of this column.
            val actionHandler = KeypadActionHandler(
                context,
                selectedItem,
                valueLabel,
                hasDecimal,
                expression,
                unitText,
                isEditing,
                inputBuffer,
                hasOperator,
                onConfirm,
                listState,
                maxLength,
                title,
                dialogFirst,
                dialogFourth,
                dialogThird,
                dialogSecond,
                showConfirm,
                items,
                counter,
                pendingValue
            )
            // Reading showClear here recomposes the column when the clear state is toggled.
            val clearVisible = showClear.value
            val openClear = remember(showClear) { StateAction(showClear, 4) }
            val clearHandler = remember(
                inputBuffer,
                isEditing,
                selectedItem,
                valueLabel,
                unitText,
                expression,
                hasDecimal,
                hasOperator,
                pendingValue
            ) {
                // The argument order differs from the key order above, where valueLabel comes
                // before selectedItem. That does not matter, because remember only checks whether
                // any key changed.
                KeypadState(
                    inputBuffer,
                    isEditing,
                    valueLabel,
                    selectedItem,
                    unitText,
                    expression,
                    hasDecimal,
                    hasOperator,
                    pendingValue
                )
            }
            val closeClear = remember(showClear) { StateAction(showClear, 5) }
            val label = valueLabel.value
            // Unit text, followed by "/" or "R" and the expression when there is one
            val unitExpression = buildString {
                append(unitText.value)
                // && binds tighter than ||, so the suffix is added when the expression is
                // non-empty, or when hasDecimal and hasOperator are both true. For example,
                // unitText "12" with expression "5" gives "12/5" if hasOperator is true and "12R5"
                // if it is false. With an empty expression and both flags true, the result is
                // "12/".
                if (expression.value.length > 0 || hasDecimal.value && hasOperator.value) {
                    append(if (hasOperator.value) "/" else "R")
                    append(expression.value)
                }
            }
            val input = inputBuffer.value
            val item = selectedItem.value
            // It is remembered per selectedItem holder and called through a one-argument lambda
            // passed to Keypad.
            val itemAction = remember(selectedItem) { NumericInputAction(selectedItem, 3) }
            val editing = isEditing.value
            // Keypad gets the handlers and close actions plus plain values read above (label,
            // input, item, editing), so it redraws through this column's recomposition.
            Keypad(
                amountKeyHandler,
                actionHandler,
                clearVisible,
                openClear,
                clearHandler,
                closeClear,
                label,
                unitExpression,
                input,
                item,
                { itemAction(it) },
                editing,
                WinningPatternState(
                    backgroundColor,
                    textColor,
                    buttonColor,
                    errorColor,
                    disabledColor,
                    Color.White
                )
            )
        }
    }
}
