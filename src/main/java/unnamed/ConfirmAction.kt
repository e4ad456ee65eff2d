/*
 * Confirms a list of resolved number and amount entries against the sales computation and writes
 * the outcome into shared Compose state. It reads the sales time id and selected date from shared
 * preferences. It then passes them, together with every number already held in the batches, to
 * CommissionRepository.computeSalesResult. On success the result pairs, message and validity are
 * published and the input is recorded as last applied. On failure with pairs, those pairs become a
 * new Batch with one UiEntry each. For any non-empty list the form and dialog state is then reset,
 * while an empty list changes nothing.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate

/**
 * Used as a callback taking the resolved list. Every constructor state object is shared with the
 * caller, and invoking the callback mutates them in place.
 */
class ConfirmAction(
    private val context: Context,
    private val groups: SnapshotStateList<Batch>,
    private val rowIndex: Int,
    private val category: String,
    private val resultPairs: MutableState<List<Pair<String, Int>>>,
    private val resultMessage: MutableState<String?>,
    private val resultIsValid: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val lastInput: MutableState<String>,
    private val applied: MutableState<Boolean>,
    private val entries: SnapshotStateList<UiEntry>,
    private val total: MutableState<Int>,
    private val pendingText: MutableState<String>,
    private val isReady: MutableState<Boolean>,
    private val draftText: MutableState<String>,
    private val isEditing: MutableState<Boolean>,
    private val keyboardType: MutableState<ActiveField>,
    private val errorMessage: MutableState<String?>,
    private val hasPendingChanges: MutableState<Boolean>,
    private val isDialogOpen: MutableState<Boolean>
) : Function1<List<NumberAmount>, Unit> {
    override fun invoke(resolved: List<NumberAmount>) {
        if (resolved.isNotEmpty()) {
            val numberMap = ArrayList(resolved.map { it.number to it.amount })

            // Any exception while reading preferences gives an empty id instead of aborting the
            // confirmation.
            val salesTimeId = try {
                context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                    .getString("current_sales_time_id", "") ?: ""
            } catch (_: Throwable) {
                ""
            }
            // A missing key falls back to today's date in ISO form, such as 2024-01-31, while a
            // thrown exception gives an empty string.
            val selectedDate = try {
                val prefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                prefs.getString("selected_date", null) ?: LocalDate.now().toString()
            } catch (_: Throwable) {
                ""
            }
            // Numbers from every existing batch, flattened in batch order, are passed as the last
            // argument.
            val absorable = groups.flatMap { it.numbers }
            val result = CommissionRepository.computeSalesResult(
                context,
                numberMap,
                salesTimeId,
                selectedDate,
                rowIndex,
                category,
                absorable
            )
            val pairs = result.pairs
            // Only this branch sets applied and copies the current input into lastInput, and it
            // leaves groups, entries and total unchanged.
            if (result.success) {
                resultPairs.value = pairs
                resultMessage.value = result.message
                resultIsValid.value = result.resultIsValid
                lastInput.value = inputText.value
                applied.value = true
            } else if (pairs.isNotEmpty()) {
                // Input of two space-separated numbers with a single resulting pair: rebuild the text as "number amount"
                val simplePattern = Regex("^\\d+\\s+\\d+$")
                val newCase = if (inputText.value.matches(simplePattern) && pairs.size == 1) {
                    "${pairs[0].first} ${pairs[0].second}"
                } else {
                    // All pairs share one amount: replace the trailing number of the input with that amount
                    val distinct = pairs.map { it.second }.distinct()
                    // Example: input "12 34 500" with all pairs at amount 400 matches "500" at the
                    // end, and since 500 differs from 400 the text becomes "12 34 400".
                    if (distinct.size == 1) {
                        val newFinal = distinct[0]
                        val endNumRegex = Regex("\\d+\\s*$")
                        val m = endNumRegex.find(inputText.value.trim())
                        if (m != null) {
                            val oldFinal = m.value.trim().toIntOrNull()
                            if (oldFinal == null || oldFinal != newFinal) {
                                endNumRegex.replace(inputText.value.trim(), newFinal.toString())
                            } else {
                                inputText.value
                            }
                        } else {
                            inputText.value
                        }
                    } else {
                        inputText.value
                    }
                }

                // The batch gets a mutable copy of the pairs and the rebuilt text, and its
                // timestamp is shared by every entry created from it below.
                val newBatch = Batch(pairs.toMutableList(), newCase)
                groups += newBatch
                // Each pair adds one entry whose id mixes amount, current nanoTime and the
                // number's hash, and adds its amount to the running total.
                pairs.forEach { (num, amt) ->
                    val newEntry = UiEntry(
                        num,
                        amt,
                        (amt.toLong() xor (System.nanoTime() xor num.hashCode().toLong())),
                        newBatch.timestamp
                    )
                    entries += newEntry
                    total.value += amt
                }
            }
            // This reset also runs after a failure that returned no pairs, so the form always
            // returns to the number field with the dialog closed.
            pendingText.value = ""
            isReady.value = true
            draftText.value = ""
            isEditing.value = false
            keyboardType.value = ActiveField.Number
            errorMessage.value = null
            hasPendingChanges.value = false
            isDialogOpen.value = false
        }
    }
}
