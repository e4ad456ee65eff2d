/*
 * Caches the name, date and index TextViews of a RecyclerView row, looked up once from the item
 * view when the holder is created.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.tvName)
    val dateView: TextView = itemView.findViewById(R.id.tvDate)
    val indexView: TextView = itemView.findViewById(R.id.tvIndex)
}
