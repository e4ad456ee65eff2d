/*
 * Shows one of two dialogs for a brake number item, as a callback that takes a BrakeNumberItem.
 * When kind is 0 it asks the user to confirm locking or unlocking the number, and its confirm
 * button hands the item to activity.toggleBlockLock. Any other kind opens an editor for the item's
 * brake amount, with its current and overflow amounts shown below. Saving that edit is left to
 * BrakeItemClickListener. The activity supplies both the sale-time label shown in each dialog and
 * the number formatting.
 */
package unnamed

import android.graphics.Color
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.valbetia.admin.BrakeSettingsActivity

class BlockCallback(val activity: BrakeSettingsActivity, val kind: Int) : (BrakeNumberItem) -> Unit {
    override fun invoke(item: BrakeNumberItem) {
        if (kind == 0) {
            // Both branches differ only in text, and both call toggleBlockLock with the same item,
            // so the activity decides the new state; the null negative listener just dismisses.
            if (item.isClosed) {
                val builder = AlertDialogBuilder(activity)
                // The cast throws ClassCastException if the builder's params are not a
                // DialogParams, before any dialog appears.
                val params = builder.params as DialogParams
                params.title = "ဂဏန်းဖွင့်ရန်"
                val sb = StringBuilder()
                sb.append(item.number)
                sb.append(" ကို ပြန်ဖွင့်မည်လား? (ရောင်းချိန်: ")
                sb.append(activity.timeLabel)
                sb.append(')')
                params.message = sb.toString()
                builder.setPositiveButton("ဖွင့်မည်") { _, _ -> activity.toggleBlockLock(item) }
                builder.setNegativeButton("မလုပ်တော့ပါ", null)
                builder.show()
            } else {
                val builder2 = AlertDialogBuilder(activity)
                val params2 = builder2.params as DialogParams
                params2.title = "ဂဏန်းပိတ်ရန်"
                val sb2 = StringBuilder()
                sb2.append(item.number)
                sb2.append(" ကို ပိတ်မည်လား? (ရောင်းချိန်: ")
                sb2.append(activity.timeLabel)
                sb2.append(')')
                params2.message = sb2.toString()
                builder2.setPositiveButton("ပိတ်မည်") { _, _ -> activity.toggleBlockLock(item) }
                builder2.setNegativeButton("မလုပ်တော့ပါ", null)
                builder2.show()
            }
        } else {
            val dLayout = LinearLayout(activity)
            dLayout.orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, not density-scaled units.
            dLayout.setPadding(48, 32, 48, 16)
            val label1 = TextView(activity)
            label1.text = "ဘရိတ်ပမာဏ (ရောင်းချိန်: " + activity.timeLabel + ")"
            label1.textSize = 14.0f
            label1.setTextColor(Color.parseColor("#757575"))
            dLayout.addView(label1)
            val brakeInput = EditText(activity)
            // Digits-only input, prefilled with the stored amount, so 5000 appears as "5000" ready
            // to edit.
            brakeInput.inputType = InputType.TYPE_CLASS_NUMBER
            brakeInput.setText(item.breakAmount.toString())
            brakeInput.hint = "ဘရိတ် ငွေပမာဏ"
            dLayout.addView(brakeInput)
            val infoText = TextView(activity)
            val sb3 = StringBuilder()
            // The leading newlines put a blank line under the input and split the current and
            // overflow amounts onto separate lines.
            sb3.append("\nလက်ရှိတင်ထားသည်: ")
            sb3.append(BrakeSettingsActivity.formatNumber(item.currentAmount))
            sb3.append("\nဘရိတ်ကျွံ: ")
            sb3.append(BrakeSettingsActivity.formatNumber(item.overflowAmount))
            infoText.text = sb3.toString()
            infoText.textSize = 12.0f
            infoText.setTextColor(Color.parseColor("#2196F3"))
            dLayout.addView(infoText)
            val builder3 = AlertDialogBuilder(activity)
            val sb4 = StringBuilder()
            sb4.append(item.number)
            sb4.append(" - ဘရိတ်ပမာဏ ပြင်ဆင်ရန်")
            val params3 = builder3.params as DialogParams
            params3.title = sb4.toString()
            params3.view = dLayout
            // The listener gets the EditText itself, so it reads whatever text is in the field
            // when Save is pressed.
            builder3.setPositiveButton("သိမ်းမည်", BrakeItemClickListener(brakeInput, item, activity))
            builder3.setNegativeButton("မလုပ်တော့ပါ", null)
            builder3.show()
        }
    }
}
