/*
 * Wraps one value, comparing and hashing by it; toString prints a ChannelClosed value directly and
 * any other as Value(...).
 */
package unnamed

class ValueBox<E>(val value: Any?) {

    override fun equals(other: Any?): Boolean = other is ValueBox<*> && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String =
        if (value is ChannelClosed) value.toString() else "Value($value)"

    companion object
}
