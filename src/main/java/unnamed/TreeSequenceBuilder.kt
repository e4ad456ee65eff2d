/*
 * Yields child jobs from the root's current state: a fork node gives its one child, and for a
 * child node its list is walked round to the head, yielding every fork node; other states or a
 * null list give nothing.
 */
package unnamed

import kotlin.sequences.SequenceScope

class TreeSequenceBuilder(val root: ChildJob) {
    suspend fun SequenceScope<ChildJob>.build() {
        val cursor = root.currentState()
        when (cursor) {
            is ForkNode -> yield(cursor.childJob)
            else -> if (cursor !is ChildNode) return else {
                val drain = cursor.list()
                if (drain != null) {
                    var node = drain.next() as Waiter
                    while (node != drain) {
                        if (node is ForkNode) {
                            yield(node.childJob)
                        }
                        node = node.nextNode()
                    }
                }
            }
        }
    }
}
