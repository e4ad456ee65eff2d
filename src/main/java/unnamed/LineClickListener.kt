/*
 * Holds two click listeners for sales-time and voucher screens. LineClickListener checks the four
 * required form fields and parses them. It then either replaces the activity's current SalesTime
 * in the saved list or appends a new one. After that it saves, stores a positive brake amount
 * separately, shows a toast and closes the activity. EntryEditClickListener builds a two-field
 * edit dialog prefilled from one popup entry. The actual update is left to PopupConfirmListener.
 */
package unnamed

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputEditText
import com.valbetia.admin.AddSalesTimeActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.VoucherDetailActivity
import java.util.UUID

fun LineClickListener(
    etName: TextInputEditText,
    etCommission: TextInputEditText,
    etMultiplier: TextInputEditText,
    etNeighborMultiplier: TextInputEditText,
    activity: AddSalesTimeActivity,
    etBrakeAmount: TextInputEditText
) = View.OnClickListener {

    // Values are trimmed first, so a field holding only spaces counts as empty.
    val name = etName.text.toString().trim()
    val commissionText = etCommission.text.toString().trim()
    val multiplierText = etMultiplier.text.toString().trim()
    val neighborText = etNeighborMultiplier.text.toString().trim()

    // Checks run in order and only the first missing field is reported. In that case nothing is
    // saved and the activity stays open.
    when {
        name.isEmpty() -> Toast.makeText(activity, "အချိန် ထည့်ပါ", Toast.LENGTH_SHORT).show()
        commissionText.isEmpty() -> Toast.makeText(activity, "ကော်မရှင်ခ ထည့်ပါ", Toast.LENGTH_SHORT).show()
        multiplierText.isEmpty() -> Toast.makeText(activity, "အဆ ထည့်ပါ", Toast.LENGTH_SHORT).show()
        neighborText.isEmpty() -> Toast.makeText(activity, "တွတ် အဆ ထည့်ပါ", Toast.LENGTH_SHORT).show()
        else -> {
            // Text that passes the empty check but does not parse falls back to zero, so "abc" for
            // commission becomes 0.0. Brake amount has no required check and is zero when blank.
            val commission = commissionText.toDoubleOrNull() ?: 0.0
            val multiplier = multiplierText.toIntOrNull() ?: 0
            val neighborMultiplier = neighborText.toIntOrNull() ?: 0
            val brakeAmount = etBrakeAmount.text.toString().trim().toIntOrNull() ?: 0

            // A non-null salesTime means edit mode. The replacement record keeps existing.timeId,
            // so the list lookup and the brake-amount key stay the same.
            activity.salesTime?.let { existing ->

                val updated = SalesTime(
                    existing.timeId,
                    name,
                    commission,
                    multiplier,
                    neighborMultiplier,
                    brakeAmount
                )
                val list = desc(activity).toMutableList()
                val index = list.indexOfFirst { it.timeId == existing.timeId }
                // If the id is no longer in the list, nothing is written. The success toast still
                // shows and the activity still finishes.
                if (index >= 0) {
                    list[index] = updated
                    saveSalesTimes(activity, list)
                }
                // A zero brake amount, from blank or unparsable input, skips this call.
                if (brakeAmount > 0) {
                    CommissionRepository.saveBrakeAmount(brakeAmount, activity, existing.timeId)
                }
                Toast.makeText(activity, "ပြင်ဆင်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            } ?: run {

                // A random UUID becomes the timeId of a new record. The same id is used as the
                // brake-amount key.
                val id = UUID.randomUUID().toString()

                val salesTime =
                    SalesTime(id, name, commission, multiplier, neighborMultiplier, brakeAmount)

                val list = desc(activity).toMutableList()
                list.add(salesTime)

                saveSalesTimes(activity, list)

                if (brakeAmount > 0) {
                    CommissionRepository.saveBrakeAmount(brakeAmount, activity, id)
                }

                Toast.makeText(activity, "သိမ်းဆည်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            }
            // Runs after either the edit or the add branch. It does not run after a failed
            // required-field check.
            activity.finish()
        }
    }
}

// Opens a dialog to edit the number and amount of a voucher entry.
fun EntryEditClickListener(
    activity: VoucherDetailActivity,
    entry: PopupEntry,
    tvNumber: TextView,
    tvAmount: TextView,
    popupEntries: MutableList<PopupEntry>,
    tvPopupTotal: TextView
) = View.OnClickListener {

    val layout = LinearLayout(activity)
    layout.orientation = LinearLayout.VERTICAL
    // Padding values are raw pixels, not density-independent units.
    layout.setPadding(48, 24, 48, 16)

    val etNumber = EditText(activity)
    etNumber.setText(entry.number)
    etNumber.inputType = InputType.TYPE_CLASS_TEXT
    etNumber.hint = "ဂဏန်း"

    val etAmount = EditText(activity)
    etAmount.setText(entry.amount.toString())
    etAmount.inputType = InputType.TYPE_CLASS_NUMBER
    etAmount.hint = "ပမာဏ"

    layout.addView(etNumber)
    layout.addView(etAmount)

    val builder = DialogBuilder(activity)
    // The cast throws ClassCastException if builder.params is not a DialogParams.
    val params = builder.params as DialogParams
    params.title = "ပြင်ဆင်ရန်"
    params.view = layout
    // The save button passes both edit fields, the row views, the entry list and the total view to
    // PopupConfirmListener. The cancel button has no listener.
    builder.setPositiveButton(
        "သိမ်း",
        PopupConfirmListener(entry, etNumber, etAmount, tvNumber, tvAmount, popupEntries, tvPopupTotal)
    )
    builder.setNegativeButton("ပယ်", null)
    builder.show()
}
