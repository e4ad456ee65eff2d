/*
 * Runs each time a keypad keyword is pressed. It records the keyword as the input, clears the
 * error flag and chooses whether the amount or the number field is active next. It may also empty
 * the typed digits and puts the pending and lock flags back to their start values. All of this
 * state belongs to the caller, and each write updates any composable that reads it.
 */
package unnamed

import androidx.compose.runtime.MutableState

import kotlin.collections.setOf

class KeypadState(
    private val input: MutableState<String?>,
    private val isError: MutableState<Boolean>,
    private val currentText: MutableState<String>,
    private val keyboardType: MutableState<ActiveField>,
    private val lastKey: MutableState<String>,
    private val pendingValue: MutableState<String>,
    private val isLocked: MutableState<Boolean>,
    private val isPending: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(kw: String) {
        input.value = kw
        isError.value = false
        val seriesKeys = setOf("ရှေ့စီးရီး", "လယ်စီးရီး", "နောက်စီးရီး")
        val directAmountKeys = setOf("ပါဝါ", "ညီ", "ကို", "ညီကို", "အပူးစုံ", "စုံပူး", "မပူး", "စုံစုံ", "မမ", "စုံမ", "မစုံ", "နက္ခတ်", "ထွိုင်", "ရာပြည်.", "ရှေ့ပူး", "နောက်ပူး", "အခွ")
        val singleDigitAmountKeys = setOf("ရှေ့ပူး", "နောက်ပူး", "နောက်", "ထိပ်", "လယ်", "စုံရှေ့ကပ်", "စုံနောက်ကပ်", "စုံရှေ့နောက်", "မရှေ့ကပ်", "မနောက်ကပ်", "မရှေ့နောက်", "ဘရိတ်", "အပါ")
        val clearingKeys = setOf("ရှေ့ပူး", "နောက်ပူး", "နောက်", "ထိပ်", "လယ်")

        // Decide whether the keypad moves on to amount entry or stays on number entry
        keyboardType.value = when {
            // Direct keys win whatever the length of the text, and this includes the two pair keys
            // that also appear in the single-digit set.
            kw in directAmountKeys -> ActiveField.Amount
            // For example, with "12" typed a series key moves to Amount, but with "1" typed it
            // falls through to Number.
            currentText.value.length >= 2 && kw in seriesKeys -> ActiveField.Amount
            // Only exactly one typed digit counts here, so with an empty text these keys leave the
            // keypad on Number.
            currentText.value.length == 1 && kw in singleDigitAmountKeys -> ActiveField.Amount
            else -> ActiveField.Number
        }

        // Runs after the field choice, so that choice used the old length. For example, "12" plus
        // a clearing key gives an empty text, while "1" is kept.
        if (kw in clearingKeys && currentText.value.length > 1) currentText.value = ""
        // These resets run for every keyword, whichever field was chosen.
        lastKey.value = ""
        pendingValue.value = ""
        isLocked.value = false
        isPending.value = false
        isEnabled.value = true
    }
}
