package unnamed

/** Commission account data */
data class Commission(
    val commissionId: String,
    val name: String,
    val passwordHint: String,
    val commissionRate: String,
    val breakLimit: String,
    var debtAmount: Long = 0
)
