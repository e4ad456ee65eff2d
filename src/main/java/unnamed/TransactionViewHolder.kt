/*
 * Holds the five text views of one transaction row, looked up once when the holder is created so
 * binding code can set their text without repeated findViewById calls.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val indexView: TextView = itemView.findViewById(R.id.tvIndex)
    val dateView: TextView = itemView.findViewById(R.id.tvDate)
    val timeOfDayView: TextView = itemView.findViewById(R.id.tvTimeOfDay)
    val typeView: TextView = itemView.findViewById(R.id.tvType)
    val amountView: TextView = itemView.findViewById(R.id.tvAmount)
}
