/*
 * Pairs a number string with an integer amount as one value.
 */
package unnamed

data class Entry(val number: String, val amount: Int)
