/*
 * Saves keypad batches for one commission and then closes the activity. Each batch that has
 * numbers becomes a block whose total is the sum of its entry amounts. In update mode with a block
 * index, every new entry is first written to the audit log, then the new blocks are appended to
 * the stored submission at that index. Otherwise they are stored as a new submission with the
 * given date and time of day.
 */
package unnamed

import android.widget.Toast
import com.valbetia.admin.KeypadActivity

class CommissionSaveAction(
    private val commissionId: String,
    private val activity: KeypadActivity,
    private val isUpdate: Boolean,
    private val blockIndex: Int,
    private val commissionName: String
) : (List<Batch>, String, String) -> Unit {
    override fun invoke(batches: List<Batch>, date: String, timeOfDay: String) {
        // An empty id or no batches closes the screen with no save, toast or tone.
        if (commissionId.isEmpty() || batches.isEmpty()) { activity.finish(); return }

        val allNumbers = batches.flatMap { it.numbers }
        val expandedNumbers = allNumbers.flatMap { (num, amt) ->
            val threeDigitGroups = Regex("\\d{3}").findAll(num).map { it.value }.toList()
            if (threeDigitGroups.isNotEmpty()) {
                threeDigitGroups.map { Pair(it, amt) }
            } else {
                listOf(Pair(num, amt))
            }
        }

        val newBlocks = batches.mapNotNull { batch ->
            val entries = batch.numbers.map { (n, a) -> SubmissionEntry(n, a, isUpdate) }
            // A batch with no numbers gives no block; if every batch is empty, nothing is saved
            // but the activity still finishes.
            if (entries.isEmpty()) null
            else SubmissionBlock(batch.rawText, entries.sumOf { it.amount }, entries)
        }

        if (newBlocks.isNotEmpty()) {
            if (isUpdate && blockIndex >= 0) {
                val existingBlock = CommissionStore.getSubmissions(commissionId).getOrNull(blockIndex)
                // Audit entries take the time of day from the stored block, or an empty string
                // when the index has no block.
                val actualTimeOfDay = existingBlock?.timeOfDay ?: ""
                newBlocks.forEach { block -> block.entries.forEach { entry ->
                    val auditUpdate = AuditEntry("add", commissionId, commissionName, blockIndex, actualTimeOfDay, VoucherLog.currentTimestamp(), "", entry.number + " = " + VoucherLog.formatAmount(entry.amount))
                    VoucherLog.loadEntries(); VoucherLog.entries.add(0, auditUpdate); VoucherLog.saveEntries()
                }}
                CommissionStore.loadFromPrefs()
                CommissionStore.submissions[commissionId]?.let { list -> if (blockIndex in list.indices) {
                    val ex = list[blockIndex]; val merged = ex.blocks.toMutableList().also { it.addAll(newBlocks) }
                    // The stored total is recomputed over old and new blocks, e.g. blocks of 300
                    // and 200 give 500.
                    list[blockIndex] = ex.copy(blocks = merged, total = merged.sumOf { it.total })
                    CommissionStore.saveToPrefs()
                }}
                Toast.makeText(activity, "\u1005\u102c\u101b\u1004\u103a\u1038\u1021\u101e\u1005\u103a\u1011\u100a\u1037\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
            } else {
                CommissionStore.addSubmission(commissionId, ArrayList(newBlocks), date, timeOfDay)
                Toast.makeText(activity, "\u1005\u102c\u101b\u1004\u103a\u1038\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
            }
            // Tone errors are swallowed so the activity still finishes after a save.
            try { activity.toneGenerator?.startTone(25, 200) } catch (_: Exception) {}
        }
        activity.finish()
    }
}

/** CommissionSaveAction's name for the voucher audit log. */
typealias VoucherLog = VoucherAuditStore
