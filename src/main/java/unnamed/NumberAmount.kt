/*
 * Number string with its amount; toString labels it Entry.
 */
package unnamed

data class NumberAmount(
    val number: String,
    val amount: Int
) {
    override fun toString(): String {
        return "Entry(number=$number, amount=$amount)"
    }
}
