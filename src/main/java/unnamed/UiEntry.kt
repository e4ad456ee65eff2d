/*
 * One entry's label and amount with its own id and batch id.
 */
package unnamed

data class UiEntry(
    val numLabel: String,
    val amount: Int,
    val id: Long,
    val batchId: Long
) {
    override fun toString(): String {
        return "UiEntry(numLabel=$numLabel, amount=$amount, id=$id, batchId=$batchId)"
    }
}
