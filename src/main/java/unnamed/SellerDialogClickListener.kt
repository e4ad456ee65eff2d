/*
 * Handles a tap on an item in one of two seller lists, using the tapped position i to index the
 * list given at construction. Mode 0 stores the picked sales time id under current_sales_time_id
 * in seller_settings_prefs, the key that ResetClickAction's batch submit reads, then refreshes the
 * summary and dismisses the dialog. Mode 1 dismisses the dialog and opens PasteActivity with the
 * picked commission's id as the commissionId extra.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import com.valbetia.admin.PasteActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.SellerMainActivity

class SellerDialogClickListener : DialogInterface.OnClickListener {
    @JvmField val mode: Int
    @JvmField val activity: SellerMainActivity
    @JvmField val entries: List<*>
    constructor(activity: SellerMainActivity, salesTimes: List<SalesTime>) {
        mode = 0
        this.activity = activity
        this.entries = salesTimes
    }
    constructor(commissions: List<Commission>, activity: SellerMainActivity) {
        mode = 1
        this.entries = commissions
        this.activity = activity
    }
    override fun onClick(di: DialogInterface, i: Int) {
        val host = activity
        val items = entries
        when (mode) {
            0 -> {
                val timeId = (items[i] as SalesTime).timeId
                host.getSharedPreferences("seller_settings_prefs", 0).edit().putString("current_sales_time_id", timeId).apply()
                host.refreshSummary()
                di.dismiss()
                return
            }
            else -> {
                val commission = items[i] as Commission
                di.dismiss()
                val intent = Intent(host, PasteActivity::class.java)
                intent.putExtra("commissionId", commission.commissionId)
                host.startActivity(intent)
                return
            }
        }
    }
}
