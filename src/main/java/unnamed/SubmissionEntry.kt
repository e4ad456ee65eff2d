/*
 * Holds one entered number together with its amount and a modified flag.
 */
package unnamed

data class SubmissionEntry(
    val number: String,
    val amount: Int,
    val modified: Boolean
)
