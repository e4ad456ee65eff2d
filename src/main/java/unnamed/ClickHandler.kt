/*
 * Handles the positive or item clicks of several dialogs, choosing the action by kind and casting
 * ref and extra to the types that action expects. Kinds 0 to 5 and the default branch each read an
 * input or target, update in-memory lists, persist through a storage helper, refresh an adapter or
 * screen, and usually show a toast. The casts throw when a dialog is built with a kind whose ref
 * and extra types do not match. Persisted state is reloaded from storage on each click and is
 * never cached here.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

import com.valbetia.admin.BrakeSettingsActivity
import com.valbetia.admin.CloseNumberActivity
import com.valbetia.admin.LicenseGeneratorActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.TopCloseNumberActivity
import com.valbetia.admin.VoucherDetailActivity

class ClickHandler(
    val kind: Int,
    val ref: Any,
    val extra: Any
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Kind 0 resets the brake limit for every three-digit number of the current sales
            // time.
            0 -> {
                val etLimit = ref as EditText
                val activity = extra as BrakeSettingsActivity

                val input = etLimit.text.toString()
                // Empty or non-integer input keeps the activity's previous default, so a blank
                // field only re-applies the old limit.
                val newLimit = input.toIntOrNull() ?: activity.defaultLimit
                activity.defaultLimit = newLimit
                // Clearing first means no earlier per-number limit survives. The loop then refills
                // all 1000 keys, for example i = 7 becomes "007".
                activity.limits.clear()
                for (i in 0..999) {
                    val threeDigit = i.toString().padStart(3, '0')
                    activity.limits[threeDigit] = newLimit
                }

                // The limit is stored per sales time, keyed by currentSalesTimeId.
                CommissionRepository.saveBrakeLimit(newLimit, activity, activity.currentSalesTimeId)

                val allTimes = SalesTimes.loadSalesTimes(activity)
                val updatedTimes = allTimes.toMutableList()
                // The matching SalesTime is rebuilt with every field copied except brakeAmount.
                // When no entry has that id, the sales-time list is not rewritten.
                val index = updatedTimes.indexOfFirst { it.timeId == activity.currentSalesTimeId }
                if (index >= 0) {
                    val old = updatedTimes[index]
                    updatedTimes[index] = SalesTime(
                        timeId = old.timeId,
                        timeName = old.timeName,
                        commission = old.commission,
                        multiplier = old.multiplier,
                        neighborMultiplier = old.neighborMultiplier,
                        brakeAmount = newLimit
                    )
                    SalesTimes.saveSalesTimes(activity, updatedTimes)
                }

                Toast.makeText(
                    activity,
                    "ဘရိတ်ပမာဏ ${BrakeSettingsActivity.formatNumber(newLimit)} (${activity.timeLabel}) သတ်မှတ်ပြီး",
                    Toast.LENGTH_SHORT
                ).show()

                // The list is rebuilt last so it shows the limits set above.
                activity.populateBlockList()

            }
            // Kind 1 deletes a closed number, but only when it is still shown in the activity's
            // list.
            1 -> {
                val activity = ref as CloseNumberActivity
                val numberToRemove = extra as String
                val closedNumbers = CloseNumberActivity.closedNumbers
                val list = activity.numberList
                val index = list.indexOf(numberToRemove)
                if (index != -1) {
                    // The number is removed from the shared closedNumbers collection, from the
                    // persisted blocked map and from the visible list. The map is saved only when
                    // it actually contained the number.
                    closedNumbers.remove(numberToRemove)
                    val blockedMap = BlockedNumbersHelper.loadBlockedNumbers(activity)
                    if (blockedMap.remove(numberToRemove) != null) {
                        BlockedNumbersHelper.saveBlockedNumbers(activity, blockedMap)
                    }
                    list.removeAt(index)
                    // The same index that was removed is passed to the adapter, so the removed row
                    // is the one animated.
                    activity.numberAdapter.notifyItemRemoved(index)
                    Toast.makeText(activity, "ဂဏန်း $numberToRemove ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                }
            }
            // Kind 2 adds a three-digit closed number after trimming the input. For example, " 042
            // " is accepted as "042", while "42" or "0421" is rejected.
            2 -> {
                val editText = ref as EditText
                val activity = extra as CloseNumberActivity
                val text = editText.text.toString().trim()
                // Char.isDigit also accepts non-ASCII Unicode digits, so a three-character string
                // in another digit script passes this check.
                if (text.length == 3 && text.all { it.isDigit() }) {
                    val blockedMap = BlockedNumbersHelper.loadBlockedNumbers(activity)
                    val list = activity.numberList
                    if (!blockedMap.containsKey(text)) {
                        val map = BlockedNumbersHelper.loadBlockedNumbers(activity)
                        if (!map.containsKey(text)) {
                            // New entries are stored with the value 0.
                            map[text] = 0
                            BlockedNumbersHelper.saveBlockedNumbers(activity, map)
                        }
                        list.add(text)
                        activity.numberAdapter.notifyItemInserted(list.size - 1)
                        Toast.makeText(activity, "ဂဏန်း $text ထည့်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "ဂဏန်း $text ရှိပြီးသားပါ", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, "၃လုံးဂဏန်းသာ ထည့်ပေးပါ", Toast.LENGTH_SHORT).show()
                }
            }
            // Kind 3 copies the key as plain text to the clipboard and then closes the generating
            // screen.
            3 -> {
                val activity = ref as LicenseGeneratorActivity
                val licenseKey = extra as String
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("License Key", licenseKey)
                cm.setPrimaryClip(clip)
                Toast.makeText(activity, "License Key copied လုပ်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            // Kind 4 mirrors kind 1 for the single-digit list kept in NumberPrefs, without a
            // shared in-memory set.
            4 -> {
                val activity = ref as TopCloseNumberActivity
                val numberToRemove = extra as String
                val list = activity.numbers
                val index = list.indexOf(numberToRemove)
                if (index != -1) {
                    val map = NumberPrefs.loadNumbers(activity)
                    if (map.remove(numberToRemove) != null) {
                        NumberPrefs.saveNumbers(activity, map)
                    }
                    list.removeAt(index)
                    activity.numberAdapter.notifyItemRemoved(index)
                    Toast.makeText(activity, "ဂဏန်း $numberToRemove ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                }
            }
            // Kind 5 mirrors kind 2 but accepts exactly one digit.
            5 -> {
                val editText = ref as EditText
                val activity = extra as TopCloseNumberActivity
                val text = editText.text.toString().trim()
                if (text.length == 1 && text.all { it.isDigit() }) {
                    val map = NumberPrefs.loadNumbers(activity)
                    val list = activity.numbers
                    if (!map.containsKey(text)) {
                        val prefsMap = NumberPrefs.loadNumbers(activity)
                        if (!prefsMap.containsKey(text)) {
                            prefsMap[text] = 0
                            NumberPrefs.saveNumbers(activity, prefsMap)
                        }
                        list.add(text)
                        activity.numberAdapter.notifyItemInserted(list.size - 1)
                        Toast.makeText(activity, "ဂဏန်း $text ထည့်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "ဂဏန်း $text ရှိပြီးသားပါ", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, "၁လုံးဂဏန်းသာ ထည့်ပေးပါ", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Any other kind deletes a submission block. Each entry's deletion is recorded
                // before the block is removed, while the activity fields it uses still describe
                // that block.
                val submission = ref as SubmissionBlock
                val activity = extra as VoucherDetailActivity
                for (item in submission.entries) {
                    VoucherAuditStore.recordDeletion(
                        activity.submissionIndex,
                        item.amount,
                        activity.commissionId,
                        activity.commissionName,
                        item.number,
                        activity.timeOfDay
                    )
                }
                CommissionStore.removeBlock(activity.commissionId, activity.submissionIndex, submission.rawText)
                // The voucher is reloaded after removal so the screen drops the deleted block.
                activity.reloadVoucher()
            }
        }
    }
}
