/*
 * Packs several callbacks into one class chosen by kind. Kinds 0, 1 and 2 draw the items of a
 * sales-time dropdown menu: payload is then a list of SalesTime, and each item's click is a
 * SelectSalesTimeAction built from that time, both states and the kind. Kind 1 adds a last item
 * from ButtonContent.allTimesContent, whose remembered click is a MultiActionLambda over the two
 * states. Any other kind takes payload as a Context, saves a winning number under its sales time
 * id in the "winning_numbers_store" preferences, then refreshes both states.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valbetia.admin.SalesTime
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * The fields are typed loosely so one class can serve both shapes; each branch casts them, and a
 * kind paired with the wrong arguments throws ClassCastException.
 */
class WinningNumberLambda(
    val payload: Any,
    val stateDate: MutableState<Any?>,
    val stateNumber: MutableState<Any?>,
    val kind: Int
) : Lambda<Any>(3),
    Function3<Any, Any, Any, Any> {
    // Kinds 0-2 are the sales-time menu items (p1 the menu's ColumnScope, p2 the Composer, p3 the flags);
    // the other kind saves (p2 the sales time id, p3 the number) and reloads the list.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return when (kind) {
            0, 1, 2 -> {
                (content as Function3<ColumnScope, Composer, Int, Unit>)(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
                Unit
            }

            else -> {
                // Reads the stored JSON, or an empty object when the key is missing, puts the
                // number under the time id, replacing any earlier one for that time, and writes it
                // back. Example: {"t1":"45"} saved with t1 and "78" becomes {"t1":"78"}.
                val timeId = p2 as String
                val number = p3 as String
                val ctx = payload as Context
                val sp = ctx.getSharedPreferences("winning_numbers_store", 0)
                val existing = sp.getString("winning_numbers", "{}") ?: "{}"
                val j = JSONObject(existing).apply { put(timeId, number) }
                // apply updates the in-memory preferences at once, so a read of this store right
                // after already holds the new number.
                sp.edit().putString("winning_numbers", j.toString()).apply()
                // stateDate takes whatever NumberPrefs.loadWinningNumbers now returns, and
                // stateNumber is then reset to null.
                stateDate.value = NumberPrefs.loadWinningNumbers(ctx)
                stateNumber.value = null
                Unit
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = {
        // p2 and p3 as invoke hands them on: the composer, and flags 0 (the compiled lambda does its own skipping).
        val p2 = currentComposer
        val p3 = 0
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // With changed fixed at 0, 0 and 81 gives 0, not 16, so the items are drawn on
                // every call.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1671018329,
                            changed,
                            -1,
                            "com.valbetia.admin.reports.CalculatorScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalculatorScreen.kt:81)"
                        )
                    }
                    // One item per sales time, labelled with its timeName; the click action gets
                    // this kind's number, 0 here, along with the time and both states.
                    val sts = payload as List<SalesTime>
                    for (st in sts) {
                        DropdownMenuItem(
                            text = { Text(st.timeName) },
                            onClick = SelectSalesTimeAction(
                                st,
                                stateDate as MutableState<String>,
                                stateNumber as MutableState<Boolean>,
                                0
                            )
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    Unit
                } else {
                    composer.skipToGroupEnd()
                    Unit
                }
            }

            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2120241535,
                            changed,
                            -1,
                            "com.valbetia.admin.ReportsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TopNumberActivity.kt:108)"
                        )
                    }
                    // The replaceable groups around the loop and around the remembered click must
                    // stay paired start to end, or the composer's slot table falls out of step.
                    composer.startReplaceableGroup(-1131263470)
                    val sts = payload as List<SalesTime>
                    for (st in sts) {
                        DropdownMenuItem(
                            text = { Text(st.timeName) },
                            onClick = SelectSalesTimeAction(
                                st,
                                stateDate as MutableState<String>,
                                stateNumber as MutableState<Boolean>,
                                1
                            )
                        )
                    }
                    composer.endReplaceableGroup()
                    // After the per-time items, kind 1 adds one more item whose text is
                    // ButtonContent.allTimesContent.
                    val text = ButtonContent.allTimesContent
                    composer.startReplaceableGroup(511388516)
                    // The click lambda is rebuilt only when the composer reports either state as
                    // changed or nothing is remembered yet; otherwise the same MultiActionLambda
                    // instance is reused on every recomposition.
                    val invalid = composer.changed(stateDate) or composer.changed(stateNumber)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Companion.Empty) {
                        onClick = MultiActionLambda(4, stateDate, stateNumber)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(
                        text = text,
                        onClick = onClick as () -> Unit
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    Unit
                } else {
                    composer.skipToGroupEnd()
                    Unit
                }
            }

            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1852849789,
                            changed,
                            -1,
                            "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WinningNumbersScreen.kt:242)"
                        )
                    }
                    // Kind 2 draws the same per-time items as kind 0, without groups, passing 2 to
                    // each click action.
                    val sts = payload as List<SalesTime>
                    for (st in sts) {
                        DropdownMenuItem(
                            text = { Text(st.timeName) },
                            onClick = SelectSalesTimeAction(
                                st,
                                stateDate as MutableState<String>,
                                stateNumber as MutableState<Boolean>,
                                2
                            )
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    Unit
                } else {
                    composer.skipToGroupEnd()
                    Unit
                }
            }

        }
    }
}
