/*
 * Draws one of several small pieces of screen content, picked by kind. Kinds 0, 4 and 6 draw a
 * dropdown trailing icon whose expanded flag is the Boolean held in state. Kind 1 draws a Text
 * showing the String in state. Kinds 2, 3 and 5, and any other value, draw a button whose click is
 * a StateUpdateAction built on state. invoke forwards the caller's composer and flags to the
 * content lambda, which reads the composer again through currentComposer. Each branch first checks
 * whether it may skip, wraps its drawing in a trace event while tracing is active, and the button
 * branches cache their click action in the composition.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * One instance serves one call site, and state's value type must match kind: Boolean for 0, 4 and
 * 6, String for 1, or the casts in those branches throw. The button kinds accept any state, since
 * they only cast it to MutableState<Any?> and never read its value.
 */
class ScreenLambdas(
    val state: MutableState<*>,
    // selects which screen's content this lambda draws
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, intValue: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, intValue)
    }

    /**
     * Kind values outside 0 to 6 fall to the else branch, so an unexpected kind still draws a
     * TextButton with action kind 7 instead of failing.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val intValue = 0
        when (kind) {
            0 -> {
                // A branch skips only when the flag bits under mask 0xb equal 2 and the composer
                // reports it may skip; skipToGroupEnd then leaves the earlier output of this group
                // in place.
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // traceEventStart and traceEventEnd pair up around the drawing and run only
                    // while a trace is being recorded, so normal runs pay only for the two checks.
                    if (isTraceInProgress()) {
                        traceEventStart(-16557778, intValue, -1, "com.valbetia.admin.reports.CalculatorScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalculatorScreen.kt:76)")
                    }
                    // The current Boolean becomes the icon's expanded flag; reading state.value
                    // during composition makes the icon follow later changes to that state.
                    ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1356432105, intValue, -1, "com.valbetia.admin.keypad.KeypadScreen.<anonymous>.<anonymous>.<anonymous> (KeypadScreen.kt:207)")
                    }
                    // A null or non-String value throws at this cast instead of showing text.
                    Text(state.value as String)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-467365251, intValue, -1, "com.valbetia.admin.keypad.KeypadScreen.<anonymous>.<anonymous>.<anonymous> (KeypadScreen.kt:199)")
                    }
                    // The fixed-key replaceable group keeps the remembered slot below at a stable
                    // position in the composition across recompositions.
                    composer.startReplaceableGroup(1157296644)
                    val currentState = state
                    // changed compares state with the object recorded at this slot last time; on
                    // first composition the slot holds Composer.Empty, so either case builds a
                    // fresh action.
                    val changed = composer.changed(currentState)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // Example: the same state object on the next recomposition gives changed
                        // false and a stored action, so the TextButton receives that same
                        // instance; a different state object creates a new action with kind 8.
                        rememberedValue = StateUpdateAction(currentState as MutableState<Any?>, 8)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceableGroup()
                    // The remembered slot only ever receives a StateUpdateAction here, which is
                    // why it can be cast back to a click lambda.
                    TextButton(rememberedValue as () -> Unit, content = ButtonContent.dismissButtonContent)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-62617237, intValue, -1, "com.valbetia.admin.breaks.OverviewScreen.<anonymous> (OverviewScreen.kt:454)")
                    }
                    composer.startReplaceableGroup(1157296644)
                    val currentState = state
                    val changed = composer.changed(currentState)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // Same remembered-click steps as kind 2, but the action is built with kind
                        // 19.
                        rememberedValue = StateUpdateAction(currentState as MutableState<Any?>, 19)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceableGroup()
                    TextButton(rememberedValue as () -> Unit, content = ButtonContent.dismissButtonContent)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            4 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(751015768, intValue, -1, "com.valbetia.admin.ReportsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TopNumberActivity.kt:103)")
                    }
                    ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            5 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1074596362, intValue, -1, "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WinningNumbersScreen.kt:220)")
                    }
                    composer.startReplaceableGroup(1157296644)
                    val currentState = state
                    val changed = composer.changed(currentState)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // Same remembered-click steps, with action kind 2.
                        rememberedValue = StateUpdateAction(currentState as MutableState<Any?>, 2)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceableGroup()
                    // Unlike the other button kinds, this one draws a filled Button rather than a
                    // TextButton.
                    Button(rememberedValue as () -> Unit, content = ButtonContent.dismissButtonContent)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-395497322, intValue, -1, "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WinningNumbersScreen.kt:235)")
                    }
                    // Same expanded-flag icon as kinds 0 and 4, read from the Boolean in state.
                    ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((intValue and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-814489857, intValue, -1, "com.valbetia.admin.winning.WinningNumbersScreen.<anonymous>.<anonymous> (WinningNumbersScreen.kt:153)")
                    }
                    composer.startReplaceableGroup(1157296644)
                    val currentState = state
                    val changed = composer.changed(currentState)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // Any unlisted kind lands here with action kind 7.
                        rememberedValue = StateUpdateAction(currentState as MutableState<Any?>, 7)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    composer.endReplaceableGroup()
                    TextButton(rememberedValue as () -> Unit, content = ButtonContent.dismissButtonContent)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
