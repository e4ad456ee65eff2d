package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

/** A row of a broker voucher (item_broker_number_row): number, amount, edit and delete buttons. */
class BrokerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val numberText: TextView = itemView.findViewById(R.id.tvNumber)
    val amountText: TextView = itemView.findViewById(R.id.tvAmount)
    val editButton: View = itemView.findViewById(R.id.btnEdit)
    val deleteButton: View = itemView.findViewById(R.id.btnDelete)
}
