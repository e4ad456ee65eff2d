package unnamed

import java.util.concurrent.locks.LockSupport

import kotlin.coroutines.CoroutineContext

class ThreadEventLoop(
    context: CoroutineContext,
    @JvmField val thread: Thread,
    @JvmField val continuation: EventLoop
) : AbstractCoroutine<Unit>(context, true) {
    override fun dispatch(context: Any?) {
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
