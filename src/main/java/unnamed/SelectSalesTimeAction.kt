/*
 * Click action that writes the chosen SalesTime's timeId into the shared text state, then hides
 * the dialog by setting its visibility to false; every kind branch makes these same two writes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.valbetia.admin.SalesTime

class SelectSalesTimeAction(
    val time: SalesTime,
    val selectedText: MutableState<String>,
    val dialogVisible: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                selectedText.value = time.timeId
                dialogVisible.value = false
            }

            1 -> {
                selectedText.value = time.timeId
                dialogVisible.value = false
            }

            else -> {
                selectedText.value = time.timeId
                dialogVisible.value = false
            }
        }
    }
}
