package unnamed

class ItemAccessLambda(private val items: List<*>, private val kind: Int) : Function1<Int, Any?> {
    // Reads the item at the index; the result is not used and null is returned
    override fun invoke(index: Int): Any? {
        when (kind) {
            2 -> {
                items[index]
            }
            0 -> {
                items[index]
            }
            1 -> {
                items[index]
            }
            else -> {
                items[index]
            }
        }
        return null
    }
}
