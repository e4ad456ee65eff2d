/*
 * Routes a click on one settings menu entry by its fixed index: 0 goes back, 1 to 4 open admin
 * screens, and any other index opens a reset choice dialog. Each entry gets its own listener
 * instance, so the index never changes after construction.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.valbetia.admin.BrakeSettingsActivity
import com.valbetia.admin.SalesTimeActivity
import com.valbetia.admin.SellerSettingsActivity
import com.valbetia.admin.VoucherAuditActivity
import com.valbetia.admin.WinningNumberActivity

class SettingsMenuClickListener(
    val activity: SellerSettingsActivity,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.startActivity(Intent(activity, BrakeSettingsActivity::class.java))
            2 -> activity.startActivity(Intent(activity, WinningNumberActivity::class.java))
            3 -> activity.startActivity(Intent(activity, VoucherAuditActivity::class.java))
            4 -> activity.startActivity(Intent(activity, SalesTimeActivity::class.java))
            else -> {
                // The dialog lists these two fixed options, and a tapped item goes to the reset
                // listener built with kind 0; the negative button is given no listener.
                val options = arrayOf<CharSequence>(
                    "\u1005\u102c\u101b\u1004\u103a\u1038\u101e\u102e\u1038\u101e\u1014\u1037\u103a \u1016\u103b\u1000\u103a\u1019\u101a\u103a",
                    "အသစ်တိုင်း ပြန်စမယ်"
                )
                val builder = DialogBuilder(activity)
                val params = builder.params as DialogParams
                params.title = "RESET"
                params.items = options
                params.itemClickListener = ResetDialogListener(activity, 0)
                builder.setNegativeButton("ပယ်ဖျက်", null)
                builder.show()
            }
        }
    }
}
