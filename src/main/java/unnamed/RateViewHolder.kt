/*
 * Holds the five text views of one rate row, each looked up by id once when the holder is built,
 * so later binding can set them directly.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class RateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val indexText: TextView = view.findViewById(R.id.tvIndex)
    val nameText: TextView = view.findViewById(R.id.tvName)
    val commissionText: TextView = view.findViewById(R.id.tvCommission)
    val multiplierText: TextView = view.findViewById(R.id.tvMultiplier)
    val neighborMultiplierText: TextView = view.findViewById(R.id.tvNeighborMultiplier)
}
