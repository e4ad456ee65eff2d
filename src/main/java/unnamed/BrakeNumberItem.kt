/*
 * Holds one number's break, current and overflow amounts and closed flag.
 */
package unnamed

data class BrakeNumberItem(
    val number: String,
    val breakAmount: Int,
    val currentAmount: Int,
    val overflowAmount: Int,
    val isClosed: Boolean,
)
