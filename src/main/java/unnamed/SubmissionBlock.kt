/*
 * Holds a submission's raw text together with its parsed entries and total.
 */
package unnamed

data class SubmissionBlock(
    val rawText: String,
    val total: Int,
    val entries: List<SubmissionEntry>
)
