package unnamed

import kotlin.jvm.internal.Lambda

class SearchFilterPredicate(private val query: String, private val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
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
                entry.key == query
            }
        }
    }
}
