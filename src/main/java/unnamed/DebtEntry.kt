package unnamed

/** One debt row of an agent; type is "payable" or "receivable". */
data class DebtEntry(
    val date: String,
    val timeOfDay: String,
    val type: String,
    val amount: Int,
    val isCleared: Boolean
)
