/*
 * Keeps an integer on top of SlotQueue under the instance lock. value reads the element at an
 * index computed from startIndex, totalWrites and bufferSize. increment reads that same element
 * and writes back the sum.
 */
package unnamed

class SharedCounter(head: Int, tail: Int) : SlotQueue(head, tail), CounterValue {
    fun increment(delta: Int) {
        synchronized(this) {
            val currentSP = startIndex + (totalWrites() + bufferSize - startIndex).toInt() - 1L
            val current = (ChannelSentinels.elementAt(buffer!!, currentSP) as Number).toInt()
            writeValue(current + delta)
        }
    }

    override val value: Int
        get() = synchronized(this) {
            val currentSP = startIndex + (totalWrites() + bufferSize - startIndex).toInt() - 1L
            (ChannelSentinels.elementAt(buffer!!, currentSP) as Number).toInt()
        }
}
