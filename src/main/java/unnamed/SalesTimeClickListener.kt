/*
 * Handles two SalesTimeActivity buttons by kind. Kind 0 goes through the back-press dispatcher, so
 * registered callbacks run before the activity closes, and any other kind opens
 * AddSalesTimeActivity.
 */
package unnamed

import android.content.Intent
import android.view.View

import com.valbetia.admin.AddSalesTimeActivity
import com.valbetia.admin.SalesTimeActivity

class SalesTimeClickListener(
    private val activity: SalesTimeActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.startActivity(Intent(activity, AddSalesTimeActivity::class.java))
            }
        }
    }
}
