/*
 * Immutable record of sales, commission, hit and payout totals, with a profit flag and hit text.
 */
package unnamed

data class SummaryResult(
    val totalSell: Int,
    val commission: Int,
    val netSell: Int,
    val totalHit: Int,
    val totalNeighborHit: Int,
    val hitPayout: Int,
    val neighborPayout: Int,
    val profitAmount: Int,
    val isProfit: Boolean,
    val hitText: String
)
