/*
 * Kind 0 matches voucher rows whose lowercased commission name contains the query, or every row
 * when the query is empty. Any other kind matches audit entries by exact sales time id.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SearchFilterPredicate(private val query: String, private val kind: Int) : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return when (kind) {
            0 -> {
                val row = p1 as VoucherRow
                val search = query
                if (search.isNotEmpty()) {
                    row.commissionName.lowercase().contains(search)
                } else true
            }
            else -> {
                val entry = p1 as AuditEntry
                entry.salesTimeId == query
            }
        }
    }
}
