/*
 * Holds the number and amount text views of one RecyclerView row, found once at creation.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class NumAmountHolder(v: View) : RecyclerView.ViewHolder(v) {
    val numView: TextView = v.findViewById(R.id.tvNum)
    val amountView: TextView = v.findViewById(R.id.tvAmount)
}
