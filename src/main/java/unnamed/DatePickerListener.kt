/*
 * Handles a picked date for two screens, chosen by kind. Kind 0 sets AllVouchersActivity's date
 * filter and button text, then reloads its adapter. Any other kind stores the date under
 * "selected_date", which AppState.getSelectedDate reads, and then refreshes SellerMainActivity's
 * summary.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

import androidx.appcompat.app.AppCompatActivity

import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.SellerMainActivity

import java.time.LocalDate

class DatePickerListener(
    private val target: AppCompatActivity,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (kind) {
            0 -> {
                val activity = target as AllVouchersActivity
                // DatePicker months start at zero, so monthOfYear 2 becomes March.
                val date = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
                // The filter holds the ISO form, while the button shows dd.MM.yyyy.
                activity.dateFilter = toDateKey(date)
                activity.btnDate.text = date.format(displayDateFormatter())
                activity.adapter.reload()
            }
            else -> {
                val activity = target as SellerMainActivity
                // LocalDate.toString gives ISO yyyy-MM-dd, the same form as the fallback in
                // getSelectedDate.
                val date = java.time.LocalDate.of(year, monthOfYear + 1, dayOfMonth).toString()
                activity.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("selected_date", date)
                    .apply()
                activity.refreshSummary()
            }
        }
    }
}

/** The stored form of a date (ISO, yyyy-MM-dd). */
fun toDateKey(date: LocalDate): String = DateUtils.toIsoString(date)

/** The shown form of a date (dd.MM.yyyy). */
fun displayDateFormatter(): java.time.format.DateTimeFormatter = DateUtils.displayDateFormatter
