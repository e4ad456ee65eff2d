/*
 * A dialog button listener whose action code decides what a click does with target. The actions
 * clear a date filter, hand an empty list to a callback, close an activity, or clear stored audit
 * entries. Target is cast only when the click happens, so it must match its action code, or the
 * cast throws.
 */
package unnamed

import android.content.DialogInterface
import android.widget.Toast

import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.MainActivity
import com.valbetia.admin.SellerMainActivity
import com.valbetia.admin.VoucherAuditActivity

class ClearDateListener(
    private val target: Any,
    private val action: Int
) : DialogInterface.OnClickListener {

    /**
     * Pairs the callback with action 1, which calls it with an empty list and then dismisses the
     * dialog.
     */
    constructor(onResolved: (ArrayList<NumberAmount>) -> Unit) : this(onResolved, 1)

    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> { // AllVouchersActivity: clear date filter
                val activity = target as AllVouchersActivity
                activity.dateFilter = null
                activity.btnDate.text = "နေ့စွဲ"
                // Reloads after the filter is cleared, so the list is rebuilt without a date
                // filter.
                activity.adapter.reload()
                di.dismiss()
            }
            1 -> {
                val lambda = target as (List<String>) -> Unit
                lambda(emptyList())
                di.dismiss()
            }
            2 -> {
                val activity = target as MainActivity
                activity.finish()
            }
            3 -> {
                val activity = target as SellerMainActivity
                activity.finish()
                // Ends the app process right after finishing, so the dialog is not dismissed here
                // and nothing later in the app runs.
                android.os.Process.killProcess(android.os.Process.myPid())
            }
            4 -> {
                val onResolved = target as (List<String>) -> Unit
                onResolved(emptyList())
                di.dismiss()
            }
            else -> { // VoucherAuditActivity: clear audit entries of the current sales time
                val activity = target as VoucherAuditActivity
                val salesTimeId = activity.salesTimeId
                // Loads the stored entries first, so the removal works on current data and the
                // save writes back the filtered list.
                VoucherAuditStore.loadEntries()
                VoucherAuditStore.entries.removeAll { it.salesTimeId == salesTimeId }
                VoucherAuditStore.saveEntries()
                // Runs after the save, so the screen shows the list without the removed entries.
                activity.loadAuditEntries()
                Toast.makeText(activity, "မှတ်တမ်း ရှင်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
