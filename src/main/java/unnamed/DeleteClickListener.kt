/*
 * One dialog click listener whose behaviour depends on `kind`. The four untyped fields are cast to
 * the types that kind needs. Kind 0 removes a submission from CommissionStore and reloads the
 * voucher adapter. Kind 2 builds a license key from dialog inputs and shows it in a result dialog.
 * Kind 1 and every other kind copy the selected entries to the clipboard and hand the remaining
 * entries to a callback.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.LicenseGeneratorActivity
import com.valbetia.admin.license.LicenseManager

/**
 * The meaning of first to fourth depends on kind, so values that do not match the casts in onClick
 * throw ClassCastException when the button is pressed.
 */
class DeleteClickListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : DialogInterface.OnClickListener {

    /**
     * Builds a kind 1 listener from typed arguments, so callers cannot mix up the argument order
     * for that case.
     */
    constructor(
        context: Context,
        collectedToDelete: ArrayList<NumberAmount>,
        updateSummaryUI: (ArrayList<NumberAmount>) -> Unit,
        selected: ArrayList<NumberAmount>
    ) : this(1, context, collectedToDelete, updateSummaryUI, selected)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(d: DialogInterface, which: Int) {
        when (kind) {
            0 -> { // delete a submission from the voucher list
                val voucher = first as VoucherRow
                val submission = second as Submission
                val vh = third as NameDateIndexHolder
                val activity = fourth as AllVouchersActivity
                try {
                    // The index is found when the button is clicked, using equals against the
                    // store's current list; -1 means the submission is no longer there, and the
                    // else branch reports that.
                    val idxLive = CommissionStore.getSubmissions(voucher.commissionId).indexOf(submission)
                    if (idxLive >= 0) {
                        val lines = submission.blocks.map { it.rawText }
                        // removeSubmission takes the position found just above, so the lookup and
                        // the removal must stay in this order.
                        CommissionStore.removeSubmission(idxLive, voucher.commissionId)
                        Toast.makeText(vh.itemView.context, "ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()

                        // reload adapter views
                        activity.adapter.reload()
                    } else {
                        Toast.makeText(vh.itemView.context, "မတွေ့ရှိပါ", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(vh.itemView.context, e.message ?: "Error", Toast.LENGTH_SHORT).show()
                } finally { d.dismiss() }
            }
            1 -> { // copy the impacted entries, then pass on the remaining ones
                val context = first as Context
                val collectedToDelete = second as ArrayList<NumberAmount>
                val updateSummaryUI = third as (ArrayList<NumberAmount>) -> Unit
                val selected = fourth as ArrayList<NumberAmount>
                val copy = buildString {
                    appendLine("ပိတ်ဂဏန်းများ မရပါ")
                    appendLine()
                    selected.forEach { appendLine("${it.number} = ${it.amount}") }
                }
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("ပိတ်ဂဏန်းများ", copy))
                Toast.makeText(context, "ပိတ်ဂဏန်းများ ကော်ပီယူပြီးပါပြီ", Toast.LENGTH_SHORT).show()

                // keep only entries whose number is not among the impacted ones
                val newList = collectedToDelete.filterNot { c -> selected.any { s -> s.number == c.number } }
                updateSummaryUI(ArrayList(newList))
                d.dismiss()
            }
            2 -> { // generate a license key
                val etDeviceId = first as EditText
                val switchLifetime = second as Switch
                val etDuration = third as EditText
                val act = fourth as LicenseGeneratorActivity
                val actualDeviceId = etDeviceId.text.toString().trim()
                // The lifetime switch forces 0. Otherwise the text is parsed, and empty or
                // non-numeric input falls back to 1. For example, "30" gives 30 and "abc" gives 1.
                val duration = if (switchLifetime.isChecked) 0 else (etDuration.text.toString().toIntOrNull() ?: 1)
                // With no device ID no key is generated; the toast is shown and the generator
                // dialog is opened again.
                if (actualDeviceId.isEmpty()) {
                    Toast.makeText(act, "Device ID ထည့်ပါ", Toast.LENGTH_SHORT).show()
                    act.showGenerateKeyDialog()
                } else {
                    val key = LicenseManager.generateLicenseKeyByDays(actualDeviceId, duration)
                    // Duration 0 is the lifetime case chosen above, so it is displayed as Lifetime
                    // instead of a day count.
                    val durationText = if (duration == 0) "Lifetime" else "$duration ရက်"
                    val message = """
            ✅ License Key ထုတ်ပြီးပါပြီ!
            
            📱 Device ID: ${actualDeviceId.take(8)}...
            📅 သက်တမ်း: $durationText
            
            🔑 License Key:
            $key
        """.trimIndent()
                    // The result dialog cannot be cancelled, so the user must either copy the key
                    // or choose the negative button, which reopens the generator.
                    AlertDialog.Builder(act)
                        .setTitle("✅ အောင်မြင်ပါပြီ")
                        .setMessage(message)
                        .setPositiveButton("📋 Copy Key") { _, _ ->
                            val cm = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("License Key", key)
                            cm.setPrimaryClip(clip)
                            Toast.makeText(act, "✅ Copy ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                        }
                        .setNegativeButton("ထပ်ထုတ်ရန်") { _, _ -> act.showGenerateKeyDialog() }
                        .setCancelable(false)
                        .show()
                }
            }
            else -> { // copy the impacted entries, then pass on the remaining ones
                val context = first as Context
                val collectedToDelete = second as ArrayList<NumberAmountEntry>
                val updateSummaryUI = third as SubmitEntriesLambda
                val selected = fourth as ArrayList<NumberAmountEntry>
                val copy = buildString {
                    appendLine("ထိပ်ပိတ်ဂဏန်းများ မရပါ")
                    appendLine()
                    selected.forEach { appendLine("${it.number} = ${it.amount}") }
                }
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("ထိပ်ပိတ်ဂဏန်းများ", copy))
                Toast.makeText(context, "ထိပ်ပိတ်ဂဏန်းများ ကော်ပီယူပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                // Keeps the entries whose number matches no selected entry, in their original
                // order. This is the same rule as the filterNot in kind 1.
                val newList = ArrayList<NumberAmountEntry>().apply {
                    for (e in collectedToDelete) {
                        if (selected.none { s -> s.number == e.number }) add(e)
                    }
                }
                updateSummaryUI.invoke(newList)
                d.dismiss()
            }
        }
    }
}
