/*
 * Represents a closed channel state that carries an optional cause; two instances are equal when
 * their causes are equal, including when both are null.
 */
package unnamed

class ChannelClosed(val cause: Throwable?) : ChannelState() {
    override fun equals(other: Any?): Boolean {
        if (other is ChannelClosed) {
            return cause == other.cause
        }
        return false
    }

    override fun hashCode(): Int {
        // A null cause hashes to 0, which keeps hashCode consistent with equals for cause-less
        // instances.
        return cause?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Closed($cause)"
    }
}
