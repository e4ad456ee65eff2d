/*
 * Reformats the activity's license key field after each edit. It keeps only letters and digits,
 * uppercases them, and splits them into dashed groups of 3, 4, 6 and at most 4 characters,
 * dropping everything past 17.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.valbetia.admin.LicenseActivationActivity
import kotlin.math.min
import kotlin.text.Regex

class LicenseKeyFormatter(val activity: LicenseActivationActivity) : TextWatcher {
    var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // setText below fires this watcher again, and the flag makes that nested call return at
        // once.
        if (isFormatting) return
        isFormatting = true
        val raw = s.toString().replace(Regex("[^A-Za-z0-9]"), "").uppercase()
        // For the input ab-c1234x, the raw string is ABC1234X, which has eight characters, so the
        // third case gives ABC-1234-X.
        val formatted = when {
            raw.length <= 3 -> raw
            raw.length <= 7 -> "${raw.substring(0, 3)}-${raw.substring(3)}"
            raw.length <= 13 -> "${raw.substring(0, 3)}-${raw.substring(3, 7)}-${raw.substring(7)}"
            else -> "${raw.substring(0, 3)}-${raw.substring(3, 7)}-${raw.substring(7, 13)}-${raw.substring(13, min(17, raw.length))}"
        }
        activity.etLicenseKey.setText(formatted)
        activity.etLicenseKey.setSelection(formatted.length)
        isFormatting = false
    }
}
