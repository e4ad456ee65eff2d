/*
 * Holds one parsed number and amount with its source text; Serializable.
 */
package unnamed

import java.io.Serializable

data class ParsedItem(
    val number: String,
    val amount: Int,
    val originalText: String
) : Serializable
