/*
 * Handles popup menu choices for list rows. On a commission row, "Edit" opens the add-commission
 * screen with the commission id. "Delete" removes the commission from CommissionStore and persists
 * it. It also prunes and saves commissionCache, then removes the row from the adapter. On a
 * voucher row, "Delete" removes the matching submission from the store and reloads the adapter.
 * Handled titles return true; any other title returns false.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.valbetia.admin.AddCommissionActivity
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.VoucherListActivity

fun PopupMenuItemClickListener(
    view: View,
    commission: Commission,
    holder: CommissionViewHolder,
    adapter: CommissionPatternAdapter
) =
    PopupMenu.OnMenuItemClickListener { item ->
        val currentList = adapter.items

        // Matching is done on the displayed title text, so it must be exactly "Edit" or "Delete".
        when (item.title) {
            "Edit" -> {
                val intent =
                    Intent(view.context, AddCommissionActivity::class.java)
                intent.putExtra("editCommissionId", commission.commissionId)
                view.context.startActivity(intent)
                true
            }

            "Delete" -> {
                try {
                    val position = holder.bindingAdapterPosition
                    // When the holder reports NO_POSITION, nothing is deleted, but the click is
                    // still reported as handled.
                    if (position != RecyclerView.NO_POSITION) {
                        CommissionStore.ensureLoaded()
                        CommissionStore.commissions.remove(commission.commissionId)
                        CommissionStore.persist()

                        val list =
                            CommissionActivity.commissionCache
                                .apply {
                                    // Cache entries matched by the DebtClickListener(commission,
                                    // 1) predicate are removed in place before the cache is saved.
                                    removeAll(DebtClickListener(commission, 1))
                                }
                        CommissionRepository.saveCommissions(list)

                        (currentList as? MutableList<*>)?.let {
                            if (position >= 0 && position < it.size) it.removeAt(position)
                        }

                        adapter.notifyItemRemoved(position)

                        // This counts the rows after the removed one. With 6 items and position 2
                        // deleted, size is 5 and rest is 3, so positions 2 to 4 are rebound.
                        val rest = currentList.size - position

                        if (rest > 0) adapter.notifyItemRangeChanged(position, rest)
                    }
                } catch (e: Throwable) {
                    // Any failure during deletion falls back to redrawing the whole list.
                    adapter.notifyDataSetChanged()
                }
                true
            }

            else -> false
        }
    }

fun PopupMenuItemClickListener(
    activity: VoucherListActivity,
    s: Submission,
    adapter: RowAdapter,
    view: View
) =
    PopupMenu.OnMenuItemClickListener { item ->
        if (item.title == "Delete") {
            // The lookup uses equals. A result of -1 means the submission is absent, so nothing is
            // removed and no toast shows.
            val index = CommissionStore.getSubmissions(activity.commissionId).indexOf(s)
            if (index != -1) {
                CommissionStore.removeSubmission(index, activity.commissionId)
                adapter.reload()
                Toast.makeText(view.context, "ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            }
            true
        } else {
            false
        }
    }
