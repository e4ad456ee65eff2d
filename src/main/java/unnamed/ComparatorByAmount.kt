package unnamed

/**
 * Sort orders, chosen by kind: 2 voucher entries ([SubmissionEntry]) and 3 broker record items ([RecordItem]) by
 * amount, largest first; 25 the solver variables of LinearSystemGoal ([RowVariable]) by id, smallest first.
 */
class ComparatorByAmount(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        2 -> (b as SubmissionEntry).amount.compareTo((a as SubmissionEntry).amount)
        3 -> (b as RecordItem).amount.compareTo((a as RecordItem).amount)
        else -> (a as RowVariable).id - (b as RowVariable).id
    }
}
