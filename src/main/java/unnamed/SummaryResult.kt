package unnamed

data class SummaryResult(
    val totalSales: Int,
    val commission: Int,
    val netAfterCommission: Int,
    val winningStake: Int,
    val neighborStake: Int,
    val winningPayout: Int,
    val neighborPayout: Int,
    val netProfitLoss: Int,
    val isProfit: Boolean,
    val winningNumber: String
)
