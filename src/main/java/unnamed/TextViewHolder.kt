/*
 * Holds a row whose root view is itself the TextView; any other root view fails the cast when the
 * holder is created.
 */
package unnamed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val label: TextView = itemView as TextView
}
