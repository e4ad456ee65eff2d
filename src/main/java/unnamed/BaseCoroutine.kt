/*
 * Implements a coroutine that is also its own Job. It attaches to the parent Job from the given
 * context, adds itself to that context, starts a suspend block in one of four modes, and feeds
 * results into the job state inherited from JobBase. The file-level suppressions give access to
 * internal kotlinx.coroutines members such as COMPLETING_WAITING_CHILDREN and updateThreadContext.
 * A result arrives through resumeWith, which completes the job once. onCompleted then hands off to
 * onCancelled or onCompletedNormally for subclasses.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

public abstract class BaseCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobBase(active), Continuation<T>, CoroutineScope {

    /**
     * Runs during construction, before context below is initialized, so the parent is read
     * directly from parentContext.
     */
    init {
        attachParent(parentContext[Job] as Job?)
    }

    /**
     * Adding this replaces any Job element from parentContext with this coroutine.
     */
    public final override val context: CoroutineContext = parentContext + this

    public final override val coroutineContext: CoroutineContext
        get() = context

    public open fun onCancelled(cause: Throwable, handled: Boolean) {}

    // Start modes by ordinal: 0 cancellable, 1 none, 2 plain, 3 undispatched
    public fun start(start: Int, receiver: BaseCoroutine<*>, block: suspend BaseCoroutine<*>.() -> T) {
        when (startModeOrdinal(start)) {
            0 -> startCancellable(block, receiver, this)
            1 -> {}
            // startCoroutine starts the block through the context's interceptor, with this
            // coroutine as its completion.
            2 -> block.startCoroutine(receiver, this)
            // Runs the block directly in the caller's frame with the coroutine's thread context
            // installed, so code up to the first suspension runs before start returns.
            3 -> {
                val completion = probeCoroutineCreated(this)
                val value = try {
                    val context = this.context
                    val oldValue = updateThreadContext(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<BaseCoroutine<*>, Continuation<T>, Any?>).invoke(receiver, completion)
                    } finally {
                        // Sits in finally so the caller's thread context is restored even when the
                        // block throws.
                        restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A synchronous throw completes the coroutine with failure instead of reaching
                    // the caller of start.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // COROUTINE_SUSPENDED means the block will resume completion itself later; any
                // other value is the finished result.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    completion.resumeWith(Result.success(value as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    final override val cancelMessage: String
        get() = "${this::class.java.simpleName} was cancelled"

    final override fun dispatch(failure: CompletionFailure) {
        // handleCoroutineException passes the failure to the context's CoroutineExceptionHandler
        // if there is one.
        handleCoroutineException(context, failure)
    }

    final override fun onCompleted(state: Any?) {
        when (state) {
            is CompletedExceptionally -> onCancelled(state.cause, state.isHandled())
            else -> onCompletedNormally(state)
        }
    }

    public open fun onCompletedNormally(value: Any?) {}

    final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        val state = makeCompletingOnce(if (exception != null) CompletedExceptionally(exception, false) else result.getOrNull())
        // Children are still running, so completion finishes later and afterCompletion is skipped
        // here.
        if (state === COMPLETING_WAITING_CHILDREN) {
            return
        }
        afterCompletion(state)
    }
}
