package unnamed

/** Orders the all-vouchers rows: newest date first. */
class RowComparator(private val kind: Int) : Comparator<VoucherRow> {
    override fun compare(a: VoucherRow, b: VoucherRow): Int = b.submission.date.compareTo(a.submission.date)
}

/** [first], then newest time of day first among rows it keeps equal. */
class ComparatorWrapper(private val first: Comparator<VoucherRow>, private val kind: Int) : Comparator<VoucherRow> {
    override fun compare(a: VoucherRow, b: VoucherRow): Int =
        first.compare(a, b).takeIf { it != 0 } ?: b.submission.timestamp.compareTo(a.submission.timestamp)
}
