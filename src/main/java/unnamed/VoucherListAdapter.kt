/*
 * One RecyclerView adapter serves three screens: mode picks the host activity whose list it reads,
 * the row layout it inflates and the holder type it binds. The data stays in the activity and each
 * call reads that list live, so the activity must notify the adapter after changing it. Binding
 * fills texts, colors and visibility, then attaches fresh click listeners. showTotal sums a popup
 * list into a separate total view.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import com.valbetia.admin.BrokerVoucherDetailActivity
import com.valbetia.admin.VoucherAuditActivity
import com.valbetia.admin.VoucherDetailActivity

/**
 * activity must be the class that mode selects, or the casts below throw ClassCastException.
 */
class VoucherListAdapter(
    val activity: androidx.appcompat.app.AppCompatActivity,
    val mode: Int  // 0=broker detail, 1=audit, other=voucher detail
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = when (mode) {
        0 -> (activity as BrokerVoucherDetailActivity).items.size
        1 -> (activity as VoucherAuditActivity).auditEntries.size
        else -> (activity as VoucherDetailActivity).detailBlocks.size
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so that its layout params apply.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (mode) {
            0 -> BrokerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_broker_number_row, parent, false))
            1 -> AuditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audit_entry, parent, false))
            else -> ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_number_row, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val h = holder as BrokerViewHolder; val act = activity as BrokerVoucherDetailActivity; val item = act.items[position]
                val itemView = h.itemView
                h.numberText.text = item.number; h.amountText.text = item.amount.toString()
                // The explicit reset to 0 (transparent) is needed because holders are recycled;
                // without it a reused row would stay yellow.
                if (item.isModified) { itemView.setBackgroundColor(Color.parseColor("#FFF9C4")) } else { itemView.setBackgroundColor(0) }
                // setOnClickListener replaces the previous handler, so a recycled holder never
                // keeps another row's actions.
                h.editButton.setOnClickListener(VoucherClickListener(h, act, 0)); h.deleteButton.setOnClickListener(VoucherClickListener(h, act, 1))
            }
            1 -> {
                val h = holder as AuditViewHolder; val act = activity as VoucherAuditActivity; val entry = act.auditEntries[position]
                val auditType = entry.type
                val oldValue = entry.oldValue
                val newValue = entry.newValue
                // A type other than add, edit or delete leaves the label and color from whatever
                // row the holder showed before.
                when (auditType) {
                    "add" -> { h.auditType.setText("➕ အသစ်ထည့်"); h.auditType.setTextColor(Color.parseColor("#2E7D32")) }
                    "edit" -> { h.auditType.setText("📝 ပြင်ဆင်"); h.auditType.setTextColor(Color.parseColor("#1565C0")) }
                    "delete" -> { h.auditType.setText("🗑 ဖျက်"); h.auditType.setTextColor(Color.parseColor("#C62828")) }
                }
                // The parentheses make the addition happen before concatenation, so slotIndex 0
                // shows 1; without them the text would end in 01.
                h.auditTimestamp.setText(entry.timestamp); h.auditCommission.setText("ကော်မရှင်" + " : " + entry.cname); h.submissionIndex.setText("ဘောင်ချာ အမှတ်စဉ်: " + (entry.slotIndex + 1))
                // Delete shows only the old value, add only the new value, and edit shows both.
                when (auditType) {
                    "delete" -> { h.oldValue.setVisibility(View.VISIBLE); h.newValue.setVisibility(View.GONE); h.oldValue.setText("ဖျက်လိုက်: " + oldValue); h.oldValue.setTextColor(Color.parseColor("#C62828")) }
                    "add" -> { h.oldValue.setVisibility(View.GONE); h.newValue.setVisibility(View.VISIBLE); h.newValue.setText("အသစ်: " + newValue); h.newValue.setTextColor(Color.parseColor("#2E7D32")) }
                    "edit" -> { h.oldValue.setVisibility(View.VISIBLE); h.newValue.setVisibility(View.VISIBLE); h.oldValue.setText("မူလ: " + oldValue); h.oldValue.setTextColor(Color.parseColor("#C62828")); h.newValue.setText("အသစ်: " + newValue); h.newValue.setTextColor(Color.parseColor("#2E7D32")) }
                }
                h.itemView.setOnClickListener(ActionClickListener(6, act, entry))
            }
            else -> {
                val h = holder as ItemHolder; val act = activity as VoucherDetailActivity; val block = act.detailBlocks[position]
                val row = h.itemView
                h.numberView.text = block.rawText; h.amountView.text = block.total.toString()
                // A block with no entries is never highlighted, since any on an empty list is
                // false.
                if (block.entries.any { it.modified }) { row.setBackgroundColor(Color.parseColor("#FFF9C4")) } else { row.setBackgroundColor(0) }
                row.setOnLongClickListener(MultiActionLongClickListener(2, h, act)); row.setOnClickListener(ActionClickListener(7, h, act))
            }
        }
    }

    companion object {
        @JvmStatic
        fun showTotal(items: List<PopupEntry>, totalText: TextView) {
            // Entries flagged deleted are skipped: amounts 100, 200 (deleted) and 50 show "Total
            // 150", and an empty list shows "Total    0".
            val activeItems = items.filter { !it.deleted }
            val total = activeItems.sumOf { it.amount }
            totalText.text = "Total    " + total
        }
    }
}
