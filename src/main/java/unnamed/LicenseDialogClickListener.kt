/*
 * Handles the license dialog's buttons by action code: 0 closes LicenseGeneratorActivity, and any
 * other code reopens its generate-key dialog; the clicked button index is not consulted.
 */
package unnamed

import android.content.DialogInterface
import com.valbetia.admin.LicenseGeneratorActivity

class LicenseDialogClickListener(
    private val activity: LicenseGeneratorActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.showGenerateKeyDialog()
            }
        }
    }
}
