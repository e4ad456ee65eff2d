/*
 * A growable pool of lockable items that acquire hands out and release returns. acquire scans
 * slots in a ring from nextIndex, creating missing items and doubling the array when every slot is
 * in use, until an item's tryAcquire succeeds. release drains the item's waiters under the lock
 * and resumes them after it. An optional counter, created on first request, mirrors inUse and is
 * updated outside the lock.
 */
package unnamed

import kotlin.coroutines.resume
import unnamed.PoolItem as LockQueue

abstract class ResourcePool {

    fun getLimiter(): SharedCounter {
        synchronized(this) {
            val lim = limiter
            if (lim != null) {
                return lim
            }

            // Once someone is interested in checking the number of resources in use, we must start counting every change
            val created = SharedCounter(1, Int.MAX_VALUE).also {
                // The counter is seeded with the current inUse, so later increments keep it equal
                // to the number of items in use.
                it.setCount(inUse)
            }
            limiter = created
            return created
        }
    }

    abstract fun createItems(): Array<LockQueue?>
    abstract fun createItem(): LockQueue

    @JvmField
    var items: Array<LockQueue?>? = null
    @JvmField
    var inUse: Int = 0
    @JvmField
    var nextIndex: Int = 0
    @JvmField
    var limiter: SharedCounter? = null

    fun acquire(): LockQueue {
        var result: LockQueue
        val lim: SharedCounter?
        synchronized(this) {
            var items = this.items
            if (items == null) {
                items = createItems()
                this.items = items
            } else {
                // If 4 slots are all in use, the array grows to 8 with 4 null slots, which the
                // loop below fills through createItem.
                if (inUse >= items.size) {
                    items = items.copyOf(items.size * 2)
                    this.items = items
                }
            }
            var i = nextIndex
            do {
                result = items[i] ?: createItem().also {
                    items[i] = it
                }
                i++
                if (i >= items.size) {
                    i = 0
                }
            } while (!result.tryAcquire(this))

            // The next scan starts just after the item taken here.
            nextIndex = i
            inUse++
            lim = limiter
        }

        lim?.increment(1)
        return result
    }

    fun release(item: LockQueue) {
        val lim: SharedCounter?
        val waiters = synchronized(this) {
            inUse--
            lim = limiter
            // When the pool empties, scanning restarts from slot 0.
            if (inUse == 0) {
                nextIndex = 0
            }
            item.drain(this)
        }

        // Waiters are resumed only after the pool's lock has been released.
        waiters.forEach { it?.resume(Unit) }
        lim?.increment(-1)
    }
}
