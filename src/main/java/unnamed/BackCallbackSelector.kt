package unnamed

class BackCallbackSelector(
    val dispatcher: androidx.activity.a,
    val kind: Int,
) : (BackEventState) -> Unit {
    override fun invoke(backEvent: BackEventState) {
        if (kind == 0) {
            val deque = dispatcher.b
            val cb = deque.listIterator(deque.size)
            var found: BackCallback? = null
            while (cb.hasPrevious()) {
                val next = cb.previous()
                if (next.enabled) {
                    found = next
                    break
                }
            }
            dispatcher.c = found
        } else {
            // The topmost enabled callback is looked up but not used further.
            val deque = dispatcher.b
            val cb = deque.listIterator(deque.size)
            var found: BackCallback? = null
            while (cb.hasPrevious()) {
                val next = cb.previous()
                if (next.enabled) {
                    found = next
                    break
                }
            }
        }
    }
}
