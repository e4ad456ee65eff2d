/*
 * Works as a plain String-to-Unit function that writes through the two MutableState holders it is
 * given, so Compose recomposes from both changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

// Stores the chosen text and closes the dropdown
class SearchTextChangeListener(
    val textState : MutableState<String>,
    val expandedState : MutableState<Boolean>,
    val mode: Int) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Both branches do the same thing, so mode does not change the outcome.
        when (mode){
            0 -> {
                textState.value = text
                expandedState.value = false
            }
            else -> {
                textState.value = text
                expandedState.value = false
            }
        }
    }


}
