/*
 * A coroutine bound to one thread. When it completes on any other thread, it unparks that thread,
 * so a thread blocked in LockSupport.park wakes up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import java.util.concurrent.locks.LockSupport

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.EventLoop
import unnamed.BaseCoroutine as AbstractCoroutine

class ThreadEventLoop(
    context: CoroutineContext,
    @JvmField val thread: Thread,
    @JvmField val continuation: EventLoop
) : AbstractCoroutine<Unit>(context, true) {
    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
