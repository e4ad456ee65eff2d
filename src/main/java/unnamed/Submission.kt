/*
 * Immutable record of one dated submission, its blocks and total.
 */
package unnamed

data class Submission(
    val date: String,
    val timeOfDay: String,
    val blocks: List<SubmissionBlock>,
    val total: Int,
    val timestamp: String = ""
)
