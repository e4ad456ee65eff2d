package unnamed

import android.content.Intent
import android.view.View
import com.valbetia.admin.DebtListActivity
import com.valbetia.admin.KeypadActivity
import com.valbetia.admin.NumberListActivity
import com.valbetia.admin.PasteActivity
import com.valbetia.admin.VoucherListActivity

/**
 * The controls of an agent card: 1 numbers, 2 vouchers, 3 debts, 4 add a voucher on the keypad,
 * 5 paste vouchers; each screen gets the agent under the extra keys it reads. 0 (the name) opens nothing.
 */
class CommissionClickListener(private val commission: Commission, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val intent = when (kind) {
            1 -> Intent(context, NumberListActivity::class.java).putExtra("commissionId", commission.commissionId)
            2 -> Intent(context, VoucherListActivity::class.java).putExtra("commissionId", commission.commissionId)
            3 -> Intent(context, DebtListActivity::class.java)
                .putExtra("commissionId", commission.commissionId)
                .putExtra("commissionName", commission.name)
            4 -> Intent(context, KeypadActivity::class.java)
                .putExtra("EXTRA_COMMISSION_ID", commission.commissionId)
                .putExtra("ADD_TO_EXISTING", false)
            5 -> Intent(context, PasteActivity::class.java).putExtra("commissionId", commission.commissionId)
            else -> return
        }
        context.startActivity(intent)
    }
}
