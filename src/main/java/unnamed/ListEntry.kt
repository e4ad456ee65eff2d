/*
 * Holds one customer entry with identity, date, time, integer total and items.
 */
package unnamed

/**
 * Equality and hashCode compare all six fields, including items.
 */
data class ListEntry(
    val customerId: String,
    val customerName: String,
    val date: String,
    val time: String,
    val totalAmount: Int,
    val items: List<*>
)
