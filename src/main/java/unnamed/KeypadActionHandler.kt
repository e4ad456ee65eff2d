/*
 * Interprets keypad key labels against shared Compose state for a number-and-amount entry form.
 * Each call edits the number field or one of two amount fields, chosen by inputMode and
 * secondActive, and toggles the reverse and prefix flags. On OK it writes a summary into
 * resultText and turns the entry into number/amount candidates. Non-empty candidates go to
 * BlockedNumbersHelper's dialog with a ConfirmAction that holds the same state holders, so later
 * confirmation works on these values.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class KeypadActionHandler(
    private val context: Context,
    private val inputMode: MutableState<ActiveField>,
    private val numberText: MutableState<String>,
    private val secondActive: MutableState<Boolean>,
    private val secondAmount: MutableState<String>,
    private val firstAmount: MutableState<String>,
    private val isReverse: MutableState<Boolean>,
    private val prefix: MutableState<String?>,
    private val isPrefixed: MutableState<Boolean>,
    private val resultText: MutableState<String>,
    private val pickResults: SnapshotStateList<Batch>,
    private val limit: Int,
    private val currency: String,
    private val selectedRow: MutableState<List<Pair<String, Int>>>,
    private val rowCount: MutableState<String?>,
    private val sortOrder: MutableState<Boolean>,
    private val isLoading: MutableState<String>,
    private val errorMessage: MutableState<Boolean>,
    private val history: SnapshotStateList<UiEntry>,
    private val isDirty: MutableState<Int>,
    private val isSaved: MutableState<Boolean>,
) : (String) -> Unit {

    /**
     * Labels not matched by any branch are ignored.
     */
    override fun invoke(action: String) {
        when (action) {
            "DELETE", "\u1016\u103b\u1000\u103a" -> {
                // Deletes from the field being edited: the number in Number mode, otherwise the
                // second amount when secondActive is set, else the first amount. Empty fields stay
                // as they are.
                if (inputMode.value == ActiveField.Number) {
                    if (numberText.value.isNotEmpty()) numberText.value = numberText.value.dropLast(1)
                } else {
                    if (secondActive.value) {
                        if (secondAmount.value.isNotEmpty()) secondAmount.value = secondAmount.value.dropLast(1)
                    } else {
                        if (firstAmount.value.isNotEmpty()) firstAmount.value = firstAmount.value.dropLast(1)
                    }
                }
            }

            "DELETE_ALL", "\u101b\u103e\u1004\u103a\u1038\u1015\u102b" -> {
                // Returns the form to a blank number entry; resultText, pickResults and history
                // are not touched.
                numberText.value = ""
                firstAmount.value = ""
                secondAmount.value = ""
                isReverse.value = false
                prefix.value = null
                inputMode.value = ActiveField.Number
                secondActive.value = false
                isPrefixed.value = false
            }

            "R" -> {
                // Switching reverse on clears the prefix. With number "12" typed in Number mode, R
                // also moves input to the amount field.
                isReverse.value = !isReverse.value
                if (isReverse.value) prefix.value = null
                if (inputMode.value == ActiveField.Number && numberText.value.isNotEmpty()) {
                    inputMode.value = ActiveField.Amount
                }
                isPrefixed.value = false
            }

            "/" -> {
                // In Amount mode the slash starts the second amount with reverse on. In Number
                // mode it is appended only for the first prefix in the ENTER list, after a
                // non-empty number not already ending in a slash.
                if (inputMode.value == ActiveField.Amount) {
                    isPrefixed.value = true
                    isReverse.value = true
                    secondActive.value = true
                } else if (inputMode.value == ActiveField.Number &&
                    (prefix.value == "အကပ်" && numberText.value.isNotEmpty() && numberText.value.last() != '/')
                ) {
                    numberText.value += "/"
                }
            }

            "ENTER" -> {
                // ENTER moves to the amount field only when one of these prefixes is set and a
                // number has been typed; otherwise it does nothing.
                val shouldMoveToAmount = inputMode.value == ActiveField.Number &&
                        prefix.value in setOf("အကပ်", "ခွေ", "ခွေပူး", "စုံရှေ့ကပ်", "စုံနောက်ကပ်", "စုံရှေ့နောက်", "မရှေ့ကပ်", "မနောက်ကပ်", "မရှေ့နောက်") &&
                        numberText.value.isNotEmpty()

                if (shouldMoveToAmount) {
                    inputMode.value = ActiveField.Amount
                }
            }

            "OK" -> {
                // Empty or non-numeric amounts count as 0, and zero amounts are left out of the
                // summary.
                val amt1 = firstAmount.value.toIntOrNull() ?: 0
                val amt2 = secondAmount.value.toIntOrNull() ?: 0

                val parts = mutableListOf<String>()
                if (numberText.value.isNotEmpty()) parts.add(numberText.value)
                prefix.value?.let { parts.add(it) }

                // With number "12", no prefix and amt1 500, this gives "12 500"; with reverse on
                // and amt2 200 it gives "12 500 R 200".
                if (isReverse.value) {
                    if (amt1 > 0) parts.add(amt1.toString())
                    parts.add("R")
                    if (amt2 > 0) parts.add(amt2.toString())
                } else {
                    if (amt1 > 0) parts.add(amt1.toString())
                }

                val fullText = parts.joinToString(" ")
                resultText.value = fullText

                // resultText is updated even when no candidates come back; the dialog only opens
                // for a non-empty list.
                val candidates = generateCandidates(numberText.value, prefix.value, amt1, amt2, isReverse.value)

                if (candidates.isNotEmpty()) {
                    val candidateList = candidates.map { (n, a) ->
                        NumberAmount(number = n, amount = a )
                    }

                    // Takes the same state holders as this handler, so it works on the live form
                    // values.
                    val confirmAction = ConfirmAction(
                        context = context,
                        pickResults,
                        limit,
                        currency,
                        selectedRow,
                        rowCount,
                        sortOrder,
                        resultText,
                        isLoading,
                        errorMessage,
                        history,
                        isDirty,
                        numberText,
                        isSaved,
                        secondAmount,
                        isReverse,
                        inputMode,
                        prefix,
                        secondActive,
                        isPrefixed
                    )

                    // The dialog receives a new ArrayList copy of the candidates.
                    BlockedNumbersHelper.showBlockedNumbersDialog(
                        context = context,
                        ArrayList(candidateList),
                        confirmAction
                    )
                }
            }
        }
    }
}
