/*
 * Serves a click for a row chosen by position: 0 closes the activity, 1 opens a dialog to edit the
 * activity's default limit, and any other value builds a report of codes whose used amount exceeds
 * their limit. The dialog reads activity.timeLabel and defaultLimit for its texts and hands the
 * input field to ClickHandler on its positive button. The report reads activity.limits and
 * usedAmounts, goes to the clipboard as plain text, and is confirmed with a toast giving the
 * count.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.valbetia.admin.BrakeSettingsActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrakeSettingsClickListener(val activity: BrakeSettingsActivity, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (position) {
            0 -> activity.finish()
            1 -> {
                // Vertical container holding the hint, the input and the current-value text in
                // that order; it becomes the dialog's custom view.
                val container = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(48, 32, 48, 16)
                }

                val hintText = TextView(activity).apply {
                    text = "ဘရိတ်ပမာဏ (000-999 အားလုံးအတွက်)\nရောင်းချိန်: ${activity.timeLabel}"
                    textSize = 14f
                    setTextColor(Color.parseColor("#757575"))
                }

                val input = EditText(activity).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Prefilled with the current default limit as plain digits, while the info
                    // text below shows it in formatNumber form.
                    setText(activity.defaultLimit.toString())
                    hint = "ဥပမာ: 65000"
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val formattedLimit = BrakeSettingsActivity.formatNumber(activity.defaultLimit)
                val infoText = TextView(activity).apply {
                    text = "\nလက်ရှိ ဘရိတ်ပမာဏ: $formattedLimit"
                    textSize = 12f
                    setTextColor(Color.parseColor("#4CAF50"))
                }

                container.addView(hintText)
                container.addView(input)
                container.addView(infoText)

                val builder = DialogBuilder(activity)
                // The title and custom view are set through the params object rather than through
                // builder methods, and both are in place before show.
                val params = builder.params as DialogParams
                params.title = "ဘရိတ်ပမာဏ သတ်မှတ်ရန်"
                params.view = container
                builder.setPositiveButton("သိမ်းမည်", ClickHandler(0, input, activity))
                // A null listener gives the negative button no action of its own here.
                builder.setNegativeButton("မလုပ်တော့ပါ", null)
                builder.show()

                // Requested after show so that the field in the displayed dialog takes focus.
                input.requestFocus()
            }
            else -> {
                val overflowAmounts = mutableListOf<Pair<String, Int>>()

                // Walks all 1000 three-digit codes, not only keys present in the maps; padStart
                // turns 7 into "007".
                for (i in 0..999) {
                    val breakCode = i.toString().padStart(3, '0')
                    // Codes without their own limit fall back to defaultLimit, and missing usage
                    // counts as 0; for example, used 70000 against a default of 65000 gives an
                    // overflow of 5000.
                    val limit: Int = activity.limits[breakCode] ?: activity.defaultLimit
                    val used: Int = activity.usedAmounts[breakCode] ?: 0
                    val overflow = used - limit

                    // Only strictly positive excess is listed, so a code at exactly its limit is
                    // skipped.
                    if (overflow > 0) {
                        overflowAmounts.add(Pair(breakCode, overflow))
                    }
                }

                if (overflowAmounts.isEmpty()) {
                    Toast.makeText(activity, "ကျွံငွေပမာဏ မရှိပါ", Toast.LENGTH_SHORT).show()
                } else {
                    // Locale.US keeps the digits and the AM/PM marker independent of the device
                    // language.
                    val dateFormat = SimpleDateFormat("dd.M.yyyy", Locale.US)
                    val timeFormat = SimpleDateFormat("hh:mm aa", Locale.US)
                    val now = Date()

                    val copyText = StringBuilder()
                    copyText.append("${dateFormat.format(now)}  ${timeFormat.format(now)}\n\n")

                    var total = 0
                    // Lines come out in ascending code order because the loop ran from 0 to 999,
                    // and the total is summed in an Int alongside.
                    overflowAmounts.forEach { (code, amount) ->
                        copyText.append("$code  $amount\n")
                        total += amount
                    }

                    copyText.append("\n===========\n")
                    copyText.append("Total = ${BrakeSettingsActivity.formatNumber(total)}")

                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Overflow Amounts", copyText.toString())
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(activity, "ကျွံငွေပမာဏ ${overflowAmounts.size} ခု ကော်ပီယူပြီး", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
