/*
 * Holds a row's number and amount text views, looked up once per holder so binding doesn't search
 * the layout again.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val numberView: TextView = itemView.findViewById(R.id.tvNum)
    val amountView: TextView = itemView.findViewById(R.id.tvAmount)
}
