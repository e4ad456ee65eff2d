/*
 * Holds one editable number-and-amount row along with its original index, a modified flag and a
 * mutable deleted flag. Equality and hashing cover all five fields.
 */
package unnamed

class PopupEntry(
    var number: String,
    var amount: Int,
    val originalIndex: Int,
    val wasModified: Boolean
) {
    var deleted = false

    /**
     * Because deleted and the var fields take part in equality, changing them alters equals and
     * hashCode results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupEntry) return false
        return number == other.number && amount == other.amount && originalIndex == other.originalIndex && wasModified == other.wasModified && deleted == other.deleted
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, with each boolean contributing 1
     * or 0.
     */
    override fun hashCode(): Int {
        return (((((number.hashCode() * 31 + amount) * 31 + originalIndex) * 31 + (if (wasModified) 1 else 0)) * 31) + (if (deleted) 1 else 0))
    }

    override fun toString(): String {
        return "PopupEntry(number=$number, amount=$amount, origIdx=$originalIndex, wasModified=$wasModified, deleted=$deleted)"
    }
}
