/*
 * Holds the six text views of one audit row, looked up once when the holder is built so binding
 * code can set them without repeated view lookups.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R

class AuditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val auditType: TextView = view.findViewById(R.id.tvAuditType)
    val auditTimestamp: TextView = view.findViewById(R.id.tvAuditTimestamp)
    val auditCommission: TextView = view.findViewById(R.id.tvAuditCommission)
    val submissionIndex: TextView = view.findViewById(R.id.tvAuditSubmissionIndex)
    val oldValue: TextView = view.findViewById(R.id.tvAuditOldValue)
    val newValue: TextView = view.findViewById(R.id.tvAuditNewValue)
}
