/*
 * Checks a picked time against the AM or PM half that the listener was built for, and shows a
 * warning toast when it falls in the other half. Otherwise it writes the time onto the button and
 * confirms it with a toast.
 */
package unnamed

import android.app.TimePickerDialog
import android.widget.Button
import android.widget.TimePicker
import com.valbetia.admin.SettingsActivity
import java.util.Calendar
import java.util.Locale

class TimePickerListener(
    private val isAm: Boolean,
    private val activity: SettingsActivity,
    private val button: Button
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        // Hour 12 counts as PM: the AM listener rejects hours 12 to 23, and the PM listener
        // rejects hours 0 to 11.
        if (isAm && hourOfDay >= 12) {
            activity.showToast("မနက်ပိုင်း အချိန်သာ ရွေးချယ်နိုင်ပါသည် (AM)")
        } else if (!isAm && hourOfDay < 12) {
            activity.showToast("ညနေပိုင်း အချိန်သာ ရွေးချယ်နိုင်ပါသည် (PM)")
        } else {
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)

            // The button gets a 12-hour time without the marker, so 14:05 shows as 2:05, while the
            // toast adds it, as 2:05 PM.
            val displayFormat = java.text.SimpleDateFormat("h:mm", Locale.US)

            val time = displayFormat.format(cal.time)

            button.text = time

            val fullSelectedTime = java.text.SimpleDateFormat(
                "h:mm a",
                Locale.US
            ).format(cal.time)

            activity.showToast("အချိန်သတ်မှတ်ပြီးပါပြီ: $fullSelectedTime")
        }
    }
}
