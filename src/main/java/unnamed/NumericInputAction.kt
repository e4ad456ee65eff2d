/*
 * One Function1 class serves as many small UI callbacks over a single MutableState, choosing its
 * behaviour by kind: tap handlers that set a flag, Boolean toggles, setters for an ActiveField or
 * a String, and a factory and an update step for a numeric EditText. Kinds 4 and 5 create the view
 * and attach a BreakAmountWatcher, while 6 and 7 copy later state changes into that existing view,
 * keeping view and state in step. Every branch casts both the argument and the state value to the
 * type it expects, so a kind paired with the wrong state or argument throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class NumericInputAction(
    state: MutableState<*>,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The unchecked cast lets any branch write its own value type; the casts inside each branch
     * decide what the state must really hold.
     */
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                p as Offset
                state.value = true
                return Unit
            }
            1 -> {
                p as Offset
                state.value = true
                return Unit
            }
            2 -> {
                // Needs the state to hold a Boolean already; a null or any other value fails the
                // cast.
                state.value = !(state.value as Boolean)
                return Unit
            }
            3 -> {
                val field = p as ActiveField
                state.value = field
                return Unit
            }
            4 -> {
                val context = p as Context
                val et = EditText(context)
                et.inputType = InputType.TYPE_CLASS_NUMBER
                et.setText(state.value as String)
                // Places the cursor after the existing text, so typing continues at the end.
                et.setSelection(et.text.length)
                et.addTextChangedListener(BreakAmountWatcher(context, state as MutableState<String>, 0))
                return et
            }
            5 -> {
                val context = p as Context
                val et = EditText(context)
                et.inputType = InputType.TYPE_CLASS_NUMBER
                et.setText(state.value as String)
                et.setSelection(et.text.length)
                et.addTextChangedListener(BreakAmountWatcher(context, state as MutableState<String>, 1))
                return et
            }
            6 -> {
                val et = p as EditText
                // Comparing first means the view is reset only when the state really differs, so
                // an unchanged update neither moves the cursor nor fires the text watcher again.
                if ((et.text?.toString() ?: "") != state.value as String) {
                    et.setText(state.value as String)
                    et.setSelection(et.text?.length ?: 0)
                }
                return Unit
            }
            7 -> {
                val et = p as EditText
                if ((et.text?.toString() ?: "") != state.value as String) {
                    et.setText(state.value as String)
                    et.setSelection(et.text?.length ?: 0)
                }
                return Unit
            }
            8 -> {
                val value = p as String
                state.value = value
                return Unit
            }
            9 -> {
                val value = p as String
                state.value = value
                return Unit
            }
            10 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            11 -> {
                state.value = !(state.value as Boolean)
                return Unit
            }
            else -> {
                // Keeps only digits, then at most the first three: "1a2b34" becomes "1234" and
                // then "123".
                val digitsOnly = (p as String).filter { x -> x.isDigit() }
                state.value = digitsOnly.take(3)
                return Unit
            }
        }
    }
}
