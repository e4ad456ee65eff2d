/*
 * Turns the pending name and amount pairs into a new batch with a description, adds one inventory
 * entry per pair tagged with that batch's id, raises the running total, and then closes the dialog
 * through shared Compose state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Lambda

class AddEntriesAction(
    val batches: SnapshotStateList<Batch>,
    val pending: MutableState<List<Pair<String, Int>>>,
    val detailText: MutableState<String>,
    val inventory: SnapshotStateList<UiEntry>,
    val inventoryTotal: MutableState<Int>,
    val showDialog: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val entries = pending.value
        if (!entries.isEmpty()) {
            val desc: String
            // Text of just two numbers with exactly one pending entry is rebuilt from that entry,
            // so "12 300" with the pair ("12", 500) becomes "12 500".
            if (Regex("^\\d+\\s+\\d+\$").matches(detailText.value) && entries.size == 1) {
                desc = "${entries[0].first} ${entries[0].second}"
            } else {
                val distinctAmounts = entries.map { it.second }.distinct()
                if (distinctAmounts.size == 1) {
                    val amount = distinctAmounts[0]
                    // Keep the trailing number of the text in line with the single shared amount
                    val trailingNumber = Regex("\\d+\\s*\$")
                    val match = trailingNumber.find(detailText.value.trim())
                    if (match != null) {
                        val current = match.value.trim().toIntOrNull()
                        // Example: two entries both with amount 500 and text "12 34 300" gives a
                        // trailing 300, not 500, so the text becomes "12 34 500". A matching
                        // number keeps the text untrimmed.
                        desc = if (current == null || current != amount) {
                            trailingNumber.replace(detailText.value.trim(), amount.toString())
                        } else {
                            detailText.value
                        }
                    } else {
                        desc = detailText.value
                    }
                } else {
                    desc = detailText.value
                }
            }

            // The batch gets its own copy of the pending list.
            val batch = Batch(entries.toMutableList(), desc)
            batches.add(batch)
            for ((name, amount) in entries) {
                // Entry id mixes the amount, the clock and the name
                val id = amount.toLong() xor (System.nanoTime() xor name.hashCode().toLong())
                inventory.add(UiEntry(name, amount, id, batch.id))
                inventoryTotal.value = inventoryTotal.value + amount
            }
        }
        // The dialog closes even when nothing was pending.
        showDialog.value = false
    }
}
