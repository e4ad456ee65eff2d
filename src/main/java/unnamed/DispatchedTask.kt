/*
 * Performs a continuation's resumption as a dispatcher task. run takes the stored state once,
 * decodes it through exceptionalResult and successfulResult, and resumes the inner continuation
 * with success, the stored failure or the job's cancellation, with the coroutine's thread-context
 * elements installed around the resume. Subclasses supply delegate, takeState and cancelResult;
 * any throwable escaping that path, and any failure from taskContext.afterTask, goes to
 * handleFatalException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : TaskBase(0L, TaskContext.NonBlocking) {

    /**
     * Called only when the job is found inactive, with the taken state and the job's cancellation
     * cause, just before the continuation is resumed with that cause.
     */
    abstract fun cancelResult(state: Any?, cause: CancellationException?)

    /**
     * A null result marks the state as a success; a CompletedExceptionally state yields its cause.
     */
    open fun exceptionalResult(state: Any?): Throwable? {
        return (state as? CompletedExceptionally)?.cause
    }

    @Suppress("UNCHECKED_CAST")
    open fun successfulResult(state: Any?): Any? = state

    public abstract val delegate: Continuation<T>

    public abstract fun takeState(): Any?

    fun handleFatalException(exception: Throwable?, result: Throwable?) {
        // With both null nothing is reported; with both set, the afterTask failure is suppressed
        // into the first; the survivor is wrapped in CoroutinesInternalError and sent to the
        // delegate context's exception handling.
        if (exception === null && result === null) return
        if (exception !== null && result !== null) {
            exception.addSuppressed(result)
        }
        val finalException = exception ?: result
        val cause = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            finalException!!)
        handleCoroutineException(this.delegate.context, cause)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        val taskContext = this.taskContext
        try {
            // A delegate of any other type throws here and ends in handleFatalException.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation

            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            // Completion tracking is set up only when updateThreadContext actually installed
            // elements.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion<T?>(continuation, context, oldValue) else null
            try {
                val context = continuation.context
                val state: Any? = takeState()
                val exception = exceptionalResult(state)
                // only resume modes 1 and 2 observe the job's cancellation
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(successfulResult(state) as T))
                    }
                }
            } finally {
                // The saved context is restored unless an undispatched completion exists and its
                // removeThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.removeThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // afterTask runs on both exits; runCatching keeps its own failure so it is reported
            // alongside e rather than replacing it.
            handleFatalException(e, runCatching { taskContext.afterTask() }.exceptionOrNull())
            return
        }
        handleFatalException(null, runCatching { taskContext.afterTask() }.exceptionOrNull())
    }
}
