package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// On completion, moves the affected node's next link to the new node on success,
// or back to the previous next node on failure.
abstract class ListenerNode(private val head: Waiter) : CompletionBase() {
    var next: Waiter? = null

    override fun complete(affected: Any?, failure: Any?) {
        val affectedNode = affected as Waiter
        val isEnd = failure == null
        val newNode = head
        val update: Waiter? = if (isEnd) newNode else next
        if (update != null) {
            val updater: AtomicReferenceFieldUpdater<Waiter, Any?> = Waiter.nodeUpdater
            do {
                if (updater.compareAndSet(affectedNode, this, update)) {
                    if (isEnd) {
                        val oldNext = next!!
                        newNode.unlink(oldNext)
                        return
                    }
                    return
                }
            } while (updater.get(affectedNode) === this)
        }
    }
}
