/*
 * Holds the text and image views of one commission row, each looked up once by id when the holder
 * is made, so binding code can fill them without searching again.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class CommissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is stored as non-null, so if the row layout lacks any of these ids, building the
     * holder fails with an exception.
     */
    val tvName: TextView = itemView.findViewById(R.id.tvCommissionName)
    val tvInfo: TextView = itemView.findViewById(R.id.tvCommissionInfo)
    val ivAdd: ImageView = itemView.findViewById(R.id.ivAddItem)
    val ivPaste: ImageView = itemView.findViewById(R.id.ivPaste)
    val tvTotal: TextView = itemView.findViewById(R.id.tvTotalValue)
    val tvCommValue: TextView = itemView.findViewById(R.id.tvCommissionValue)
    val tvNetValue: TextView = itemView.findViewById(R.id.tvNetValue)
    val tvLedger: TextView = itemView.findViewById(R.id.tvLedger)
    val tvVoucher: TextView = itemView.findViewById(R.id.tvVoucher)
    val tvDebt: TextView = itemView.findViewById(R.id.tvDebt)
}
