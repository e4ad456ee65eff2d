/*
 * Routes clicks on the settings screen to SettingsActivity, with one listener per button and a
 * fixed action code for each. The codes open TopNumberActivity, show two-language placeholder
 * toasts, open the time picker for a morning or evening start or end button, or go back. Any code
 * not listed opens CloseNumberActivity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.valbetia.admin.CloseNumberActivity
import com.valbetia.admin.SettingsActivity
import com.valbetia.admin.TopNumberActivity

// Handles the settings screen buttons; action selects which button was pressed
class SettingsButtonClickListener(
    val activity: SettingsActivity,
    val action: Int
) : View.OnClickListener  {
    override fun onClick(view: View?) {
        when (action) {

            1 -> activity.startActivity(Intent(activity, TopNumberActivity::class.java))
            2 -> activity.showToast("ထွက်ဂဏန်းထည့်ရန် - Add output numbers")
            3 -> activity.showToast("MESSAGE ပို့ရန် - Send Message")
            // The two morning buttons pass true to showTimePicker and the two evening buttons pass
            // false.
            4 -> activity.showTimePicker(activity.morningStartButton, true)
            5 -> activity.showToast("PASSWORD ချိန်းရန် - Change Password")
            6 -> activity.showToast("RESET ပြုလုပ်ရန် - Reset Settings")
            7 -> activity.showTimePicker(activity.morningEndButton, true)
            8 -> activity.showTimePicker(activity.eveningStartButton, false)
            9 -> activity.showTimePicker(activity.eveningEndButton, false)
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.startActivity(Intent(activity, CloseNumberActivity::class.java))

        }
    }
}
