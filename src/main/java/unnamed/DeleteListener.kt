package unnamed

import android.content.DialogInterface
import com.valbetia.admin.BrokerVoucherDetailActivity

/** Confirmed deletion of the row at position (the item shown in the question) from a broker voucher. */
class DeleteListener(
    private val activity: BrokerVoucherDetailActivity,
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") item: RecordItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.items.removeAt(position)
        activity.updateVoucher()
        activity.adapter.notifyDataSetChanged()
        activity.updateTotal()
    }
}
