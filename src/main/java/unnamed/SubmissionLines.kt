package unnamed

/** A (number, amount) line of a paste submission, as the brake check takes it. */
typealias TimeSubmissionAmount = Pair<String, Int>

/** The paste screen's name for a number with its amount. */
typealias NumberAmountEntry = NumberAmount

object SubmissionLines {
    fun add(amount: Int, number: String, lines: MutableList<TimeSubmissionAmount>) {
        lines.add(number to amount)
    }
}
