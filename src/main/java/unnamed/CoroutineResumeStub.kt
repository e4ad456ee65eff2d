/*
 * A coroutine that, on completion, passes its final state to the waiting continuation;
 * recoverResult turns that state into a Result, failures included.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.recoverResult

open class CoroutineResumeStub(
    @JvmField
    val continuation: Continuation<Any?>,
    context: CoroutineContext
) : BaseCoroutine<Any?>(context, true), CoroutineStackFrame {
    public override fun afterCompletion(state: Any?) {
        // Resumes through the continuation's dispatcher and honours cancellation, unlike
        // afterResume, which resumes directly on the current thread.
        continuation.intercepted().resumeCancellableWith(recoverResult(state, continuation))
    }


    public fun afterResume(value: Any?) {
        continuation.resumeWith(recoverResult(value, continuation))
    }

    /**
     * Links stack-trace recovery to the caller's frame, while getStackTraceElement returning null
     * adds no frame of its own.
     */
    public final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame

    public final override fun getStackTraceElement(): StackTraceElement? = null
}
