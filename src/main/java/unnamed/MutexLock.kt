/*
 * Tracks ownership of one lock slot for LockQueue through a single volatile field. tryAcquire
 * claims the slot by storing the IDLE marker when the field is empty. releaseAndGetWaiters clears
 * the field and returns an empty waiter array. awaitAcquire uses compare-and-set to swap the IDLE
 * marker for the caller's continuation and suspend it, or resumes the caller at once if the field
 * holds anything else.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MutexLock : LockQueue<StateOwner>() {

    // null while free, IDLE once taken, or the continuation waiting on it
    @Volatile
    @JvmField
    var _state: Any? = null

    override fun tryAcquire(node: StateOwner): Boolean {
        if (_state != null) return false
        _state = ChannelSentinels.IDLE
        return true
    }

    override fun releaseAndGetWaiters(node: StateOwner): Array<Continuation<Unit>?> {
        _state = null
        return ChannelSentinels.EMPTY_CONTINUATIONS
    }

    suspend fun awaitAcquire() = suspendCancellableCoroutine<Unit> { cont ->
        val idle = ChannelSentinels.IDLE
        while (true) {
            if (stateUpdater.compareAndSet(this, idle, cont)) break
            // The marker was already replaced, so there is nothing to wait for
            if (stateUpdater.get(this) !== idle) {
                // This also covers a null field, so a freed lock lets the caller continue without
                // suspending.
                cont.resume(Unit)
                break
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<MutexLock, Any> =
            AtomicReferenceFieldUpdater.newUpdater(MutexLock::class.java, Any::class.java, "_state")
    }
}
