/*
 * Serializable holder for a parse's items, lines split by outcome, and total.
 */
package unnamed

import java.io.Serializable

data class ParseResult(
    val rawItems: ArrayList<*>,
    val successfulItems: ArrayList<*>,
    val invalidLines: ArrayList<*>,
    val successfulLines: ArrayList<*>,
    val total: Int
) : Serializable
