/*
 * Wraps a Compose MutableState in a no-argument function that, when invoked, writes a value chosen
 * by an integer mode. Mode 1 increments a number, 4 and 24 invert a boolean, 21 and 23 store null,
 * and 6, 16, 25, 27 and 28 store true. Every other mode, including any value not listed, stores
 * false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal

class StateUpdateAction(
    state: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    /**
     * Casting to MutableState<Any?> lets a single class write booleans, numbers or null into any
     * state. The mode must therefore suit the state's value type.
     */
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        when (mode) {
            0 -> state.value = false
            // The current value must be a Number. It is written back as an Int, so 4 becomes 5,
            // and a Long 4L also becomes the Int 5.
            1 -> state.value = (state.value as Number).toInt() + 1
            2 -> state.value = false
            3 -> state.value = false
            // This cast throws if the value is null or is not a Boolean. The same applies to mode
            // 24.
            4 -> state.value = !(state.value as Boolean)
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = false
            15 -> state.value = false
            16 -> {
                state.value = true
            }
            17 -> state.value = false
            18 -> state.value = false
            19 -> {
                state.value = false
            }
            20 -> state.value = false
            21 -> state.value = null
            22 -> state.value = false
            23 -> state.value = null
            24 -> state.value = !(state.value as Boolean)
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = true
            28 -> state.value = true
            else -> state.value = false
        }
    }
}
