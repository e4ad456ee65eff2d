package unnamed

import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.DebtListActivity
import com.valbetia.admin.SalesTime

/**
 * The small actions the list screens hand on as one function, by [kind]:
 * 0 keeps the voucher rows of AllVouchersActivity's date filter (all rows when no date is set),
 * 1 matches the agent with the id of the agent it was built for,
 * 2 removes the debt at an index of DebtListActivity's agent and refreshes the totals,
 * 3 hands a tapped sales time to the callback SalesTimeActivity gave its list.
 */
class DebtClickListener(private val target: Any, private val kind: Int) : (Any?) -> Boolean {

    constructor(onItemClick: (SalesTime) -> Unit) : this(onItemClick, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Boolean = when (kind) {
        0 -> {
            val dateFilter = (target as AllVouchersActivity).dateFilter
            dateFilter == null || (p1 as VoucherRow).submission.date == dateFilter
        }
        1 -> (p1 as Commission).commissionId == (target as Commission).commissionId
        2 -> {
            val activity = target as DebtListActivity
            DebtStore.removeDebt(p1 as Int, activity.commissionId)
            activity.refreshTotals()
            true
        }
        else -> {
            (target as (SalesTime) -> Unit)(p1 as SalesTime)
            true
        }
    }
}
