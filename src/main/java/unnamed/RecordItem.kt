/*
 * One voucher row: a number, its amount and a modified flag.
 */
package unnamed

data class RecordItem(
    val number: String,
    val amount: Int,
    val isModified: Boolean
)
