package unnamed

/**
 * The brake check's verdict: the pairs that may be submitted, whether there is a message to show,
 * the message, whether anything is left to submit, and whether brake mode was on.
 */
data class SubmitResult(
    val pairs: List<Pair<String, Int>>,
    val success: Boolean,
    val message: String,
    val needsConfirm: Boolean,
    val brakeMode: Boolean
) {
    val resultIsValid: Boolean get() = needsConfirm
}
