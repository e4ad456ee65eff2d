/*
 * Opens one of six admin screens from the main activity when a menu item is clicked, choosing the
 * screen by the index fixed at construction.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valbetia.admin.AccountActivity
import com.valbetia.admin.BreakActivity
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.LedgerActivity
import com.valbetia.admin.MainActivity
import com.valbetia.admin.ReportActivity
import com.valbetia.admin.SettingsActivity

class MenuClickListener(private val activity: MainActivity, private val menuIndex: Int) : View.OnClickListener {

    override fun onClick(view: View){
        // Indices 0 to 5 each start a fresh intent for their screen; any other index, including a
        // negative one, opens nothing and only shows a short toast.
        when (this.menuIndex) {
            0 -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
            1 -> activity.startActivity(Intent(activity, CommissionActivity::class.java))
            2 -> activity.startActivity(Intent(activity, LedgerActivity::class.java))
            3 -> activity.startActivity(Intent(activity, BreakActivity::class.java))
            4 -> activity.startActivity(Intent(activity, AccountActivity::class.java))
            5 -> activity.startActivity(Intent(activity, ReportActivity::class.java))
            else -> Toast.makeText(activity, "\u1021\u1000\u103c\u103d\u1031\u1038\u1005\u102c\u101b\u1004\u103a\u1038 - Settings & Configuration", Toast.LENGTH_SHORT).show()
        }
    }
}
