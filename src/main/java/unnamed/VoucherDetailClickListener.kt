/*
 * Kind 0 opens the keypad so it can add to this voucher's existing submission; any other kind asks
 * the activity for Bluetooth permissions.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.valbetia.admin.KeypadActivity
import com.valbetia.admin.VoucherDetailActivity

class VoucherDetailClickListener(private val activity: VoucherDetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The keypad receives the voucher's commission id and submission index, with
                // ADD_TO_EXISTING set to true.
                val intent = Intent(activity, KeypadActivity::class.java).apply {
                    putExtra("EXTRA_COMMISSION_ID", activity.commissionId)
                    putExtra("ADD_TO_EXISTING", true)
                    putExtra("SUBMISSION_INDEX", activity.submissionIndex)
                }
                activity.startActivity(intent)
            }
            else -> {
                activity.requestBluetoothPermissions()
            }
        }
    }
}
