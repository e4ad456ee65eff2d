/*
 * Handles the confirm button of two edit dialogs, chosen by mode. Mode 0 reads a number and an
 * amount from two text fields, writes them into one row of a broker voucher activity, then
 * refreshes its voucher, list and total. Mode 1 applies an edit popup to a stored submission
 * block. Deleted entries are logged and changed entries get an audit entry. The block is then
 * either deleted from CommissionStore or rewritten with fresh block and submission totals, and the
 * voucher is reloaded.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.EditText
import android.widget.Toast
import com.valbetia.admin.BrokerVoucherDetailActivity
import com.valbetia.admin.VoucherDetailActivity

// Dialog confirm handler; mode 0 edits a broker voucher row, mode 1 saves an edited submission block.
class SaveAction : DialogInterface.OnClickListener {
    @JvmField val mode: Int
    /**
     * The row position in activity.items for mode 0, and the block position in the submission for
     * mode 1.
     */
    @JvmField val index: Int
    @JvmField val first: Any?
    @JvmField val second: KeyEvent.Callback
    @JvmField val third: Any?
    constructor(index: Int, popupEntries: List<PopupEntry>, activity: VoucherDetailActivity, clickedBlock: SubmissionBlock) {
        mode = 1
        this.index = index
        this.first = popupEntries
        this.second = activity
        this.third = clickedBlock
    }
    constructor(etNumber: EditText, etAmount: EditText, activity: BrokerVoucherDetailActivity, index: Int) {
        mode = 0
        first = etNumber
        second = etAmount
        third = activity
        this.index = index
    }
    override fun onClick(di: DialogInterface, i: Int) {
        val blockIndex = index
        val firstValue = first
        val secondValue = second
        val thirdValue = third
        when (mode) {
            0 -> {
                val numberField = firstValue as EditText
                val amountField = secondValue as EditText
                val activity = thirdValue as BrokerVoucherDetailActivity
                val number = numberField.text.toString().trim()
                // Amount text that is not a whole number, such as "12a" or an empty field, saves
                // as 0; an empty number field skips the edit entirely.
                val amount = amountField.text.toString().trim().toIntOrNull() ?: 0
                if (number.isNotEmpty()) {
                    // The row is replaced and flagged true, then the voucher, the adapter and the
                    // total are refreshed in that order.
                    activity.items[blockIndex] = RecordItem(number, amount, true)
                    activity.updateVoucher()
                    val adapter = activity.adapter
                    adapter.notifyDataSetChanged()
                    activity.updateTotal()
                    Toast.makeText(activity, "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
                }
                return
            }
            else -> {
                val popupEntries = firstValue as List<PopupEntry>
                val activity = secondValue as VoucherDetailActivity
                val clickedBlock = thirdValue as SubmissionBlock
                val blockEntries = clickedBlock.entries
                val deletedEntries = ArrayList<PopupEntry>()
                // Each deleted entry is logged with the number and amount of the original at its
                // originalIndex, not with any edited values.
                for (entry in popupEntries) {
                    if ((entry as PopupEntry).deleted) {
                        deletedEntries.add(entry)
                    }
                }
                for (entry in deletedEntries) {
                    val original = blockEntries[entry.originalIndex]
                    val commissionId = activity.commissionId
                    val commissionName = activity.commissionName
                    VoucherAuditStore.logDelete(activity.submissionIndex, original.amount, commissionId, commissionName, original.number, activity.timeOfDay)
                }
                val keptEntries = ArrayList<PopupEntry>()
                for (entry in popupEntries) {
                    if (!(entry as PopupEntry).deleted) {
                        keptEntries.add(entry)
                    }
                }
                val newEntries = ArrayList<SubmissionEntry>(keptEntries.size)
                // An entry counts as changed when its number or amount differs from the original.
                // Each change is inserted at the front of the audit entries and saved at once, and
                // the modified flag stays true once set.
                for (entry in keptEntries) {
                    val original = blockEntries[entry.originalIndex]
                    val changed = !(entry.number == original.number && entry.amount == original.amount)
                    if (changed) {
                        val commissionId = activity.commissionId
                        val commissionName = activity.commissionName
                        val auditEntry = AuditEntry("edit", commissionId, commissionName, activity.submissionIndex, activity.timeOfDay, VoucherAuditStore.timestamp(), "${original.number} = ${VoucherAuditStore.formatAmount(original.amount)}", "${entry.number} = ${VoucherAuditStore.formatAmount(entry.amount)}")
                        VoucherAuditStore.ensureLoaded()
                        VoucherAuditStore.entries.add(0, auditEntry)
                        VoucherAuditStore.save()
                    }
                    newEntries.add(SubmissionEntry(entry.number, entry.amount, original.modified || changed))
                }
                // When every entry was deleted, the whole block is removed by its raw text;
                // otherwise the stored submission is rebuilt.
                if (newEntries.isEmpty()) {
                    CommissionStore.deleteBlock(activity.commissionId, activity.submissionIndex, clickedBlock.rawText)
                } else {
                    val commissionId = activity.commissionId
                    val submissionIndex = activity.submissionIndex
                    CommissionStore.ensureLoaded()
                    val submissions = CommissionStore.submissions[commissionId]
                    // An unknown commission or an out-of-range submission or block index leaves
                    // the store unsaved with no message, yet the reload and toast below still run.
                    if (submissions != null && submissionIndex >= 0 && submissionIndex < submissions.size) {
                        val submission = submissions[submissionIndex]
                        if (blockIndex >= 0 && blockIndex < submission.blocks.size) {
                            val oldBlock = submission.blocks[blockIndex]
                            var blockTotal = 0
                            // Totals are summed afresh: if the blocks held 100 and 250 and the
                            // edited second block keeps 50 and 30, it becomes 80 and the
                            // submission total becomes 180.
                            for (entry in newEntries) {
                                blockTotal += (entry as SubmissionEntry).amount
                            }
                            // The raw text comes from the stored block at blockIndex, not from
                            // clickedBlock.
                            val rawText = oldBlock.rawText
                            val newBlock = SubmissionBlock(rawText, blockTotal, newEntries)
                            val blocks = submission.blocks.toMutableList()
                            blocks[blockIndex] = (newBlock)
                            var total = 0
                            for (block in blocks) {
                                total += (block as SubmissionBlock).total
                            }
                            submissions[submissionIndex] = (submission.copy(blocks = blocks, total = total))
                            CommissionStore.save()
                        }
                    }
                }
                // Both outcomes, a deleted or a rewritten block, end with a reload and a toast.
                activity.reloadVoucher()
                Toast.makeText(activity, "\u101e\u102d\u1019\u103a\u1038\u1006\u100a\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
                return
            }
        }
    }
}
