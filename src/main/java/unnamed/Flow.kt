/*
 * Holds one current value and delivers it to any number of collectors. Each collector borrows a
 * MutexLock slot from the pool while collect runs. Writers go through compareAndSet, which swaps
 * the state under the object lock and then marks or resumes every slot outside the lock, so each
 * collector re-reads the state. Null is stored as ChannelSentinels.NULL_VALUE and mapped back on
 * read.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import unnamed.AnyFlowCollector as FlowCollector
import unnamed.CoroutineJob.Key as JobKey

class Flow(state: Any?) : ResourcePool(), MutableValueFlow, AnyFlow, AnyFusibleFlow {
    // Odd while an update is still notifying the collector slots
    var version = 0

    @Volatile
    private var state: Any? = state

    override fun createItem(): PoolItem {
        val lock = MutexLock()
        lock.state = null
        return lock
    }

    @Suppress("UNCHECKED_CAST")
    override fun createItems(): Array<PoolItem?> = arrayOfNulls<MutexLock>(2) as Array<PoolItem?>

    override suspend fun collect(collector: FlowCollector) {
        val self = allocateItem() as MutexLock
        try {
            var previous: Any? = null
            val currentJob = coroutineContext[JobKey] as CoroutineJob?
            while (true) {
                val current = state
                if (currentJob != null && !currentJob.isActive()) {
                    throw currentJob.getCancellationException()
                }
                // The first pass always emits; later passes skip a state equal to the last one
                // emitted, so duplicates are conflated.
                if (previous == null || previous != current) {
                    collector.emit(if (current === ChannelSentinels.NULL_VALUE) null else current)
                    previous = current
                }

                // Mark the slot idle; if a writer had marked it PENDING meanwhile, loop to read
                // the new state instead of waiting.
                if (MutexLock.stateUpdater.getAndSet(self, ChannelSentinels.NONE) === ChannelSentinels.PENDING) {
                    continue
                }
                self.awaitAcquire()
            }
        } finally {
            // Return the slot to the pool even when the collector fails or the job is cancelled.
            release(self)
        }
    }

    override fun tryEmit(value: Any?): Boolean {
        setInternal(value)
        return true
    }

    override suspend fun emit(value: Any?) {
        setInternal(value)
    }

    fun setInternal(value: Any?) {
        // A null expect makes the swap unconditional, so every emit succeeds.
        compareAndSet(null, value ?: ChannelSentinels.NULL_VALUE)
    }

    override val value: Any?
        get() {
            val current = state
            return if (current === ChannelSentinels.NULL_VALUE) null else current
        }

    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        val waiters: Array<PoolItem?>?
        var newVersion: Int
        synchronized(this) {
            val current = state
            if (expect != null && current != expect) {
                return false
            }
            // Setting an equal value changes nothing and wakes no collector.
            if (current == update) {
                return true
            }
            state = update
            val oldVersion = version
            // Another thread is already notifying; adding 2 keeps the version odd and tells that
            // thread to run one more pass, for example 1 becomes 3.
            if (oldVersion and 1 != 0) {
                version = oldVersion + 2
                return true
            }
            newVersion = oldVersion + 1
            version = newVersion
            waiters = items
        }

        // Wake the collectors, and repeat while further updates arrived meanwhile
        var remainingWaiters = waiters
        while (true) {
            val slots = remainingWaiters as Array<MutexLock?>?
            if (slots != null) {
                for (waiter in slots) {
                    if (waiter == null) continue
                    while (true) {
                        // Slot states: null or PENDING need nothing; NONE (collector running)
                        // becomes PENDING so it loops again; anything else is a parked
                        // continuation, which is reset to NONE and resumed.
                        when (val currentWaiter = waiter.state) {
                            null, ChannelSentinels.PENDING -> break
                            ChannelSentinels.NONE -> {
                                if (MutexLock.stateUpdater.compareAndSet(waiter, currentWaiter, ChannelSentinels.PENDING)) {
                                    break
                                }
                            }
                            else -> {
                                if (MutexLock.stateUpdater.compareAndSet(waiter, currentWaiter, ChannelSentinels.NONE)) {
                                    (currentWaiter as Continuation<Unit>).resumeWith(Result.success(Unit))
                                    break
                                }
                            }
                        }
                    }
                }
            }

            synchronized(this) {
                val current = version
                // With no update during the pass, make the version even and finish; if newVersion
                // is 1 but version is 3, run one more pass with the current slots, and 3 then
                // becomes 4.
                if (current == newVersion) {
                    version = newVersion + 1
                    return true
                }
                remainingWaiters = items
                newVersion = current
            }
        }
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): AnyFlow {
        // Only these capacity and overflow combinations return this flow unchanged; all others
        // wrap it in FusedFlow.
        val canFuseTwo = onBufferOverflow == 2 && ((capacity in 0..1) || capacity == -2)
        val canFuseOne = onBufferOverflow == 1 && (capacity == 0 || capacity == -3)
        return if (canFuseTwo || canFuseOne) this else FusedFlow(this, context, capacity, onBufferOverflow)
    }
}
