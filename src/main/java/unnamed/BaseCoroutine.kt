@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN as waitingChildrenMarker
import kotlinx.coroutines.CompletedExceptionally as FailedState
import kotlinx.coroutines.CoroutineScope as ContextHolder
import kotlinx.coroutines.Job as JobHandle
import kotlinx.coroutines.handleCoroutineException as handleError
import kotlinx.coroutines.internal.restoreThreadContext as restoreContext
import kotlinx.coroutines.internal.updateThreadContext as updateContext

public abstract class BaseCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobBase(active), Continuation<T>, ContextHolder {

    init {
        attachParent(parentContext[JobHandle] as JobHandle?)
    }

    public final override val context: CoroutineContext = parentContext + this

    public final override val coroutineContext: CoroutineContext
        get() = context

    public open fun onCancelled(cause: Throwable, handled: Boolean) {}

    // Start modes by ordinal: 0 cancellable, 1 none, 2 plain, 3 undispatched
    public fun start(start: Int, receiver: BaseCoroutine<*>, block: suspend BaseCoroutine<*>.() -> T) {
        when (startModeOrdinal(start)) {
            0 -> startCancellable(block, receiver, this)
            1 -> {}
            2 -> block.startCoroutine(receiver, this)
            3 -> {
                val completion = probeCoroutineCreated(this)
                val value = try {
                    val context = this.context
                    val oldValue = updateContext(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<BaseCoroutine<*>, Continuation<T>, Any?>).invoke(receiver, completion)
                    } finally {
                        restoreContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    completion.resumeWith(Result.failure(e))
                    return
                }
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
        handleError(context, failure)
    }

    final override fun onCompleted(state: Any?) {
        when (state) {
            is FailedState -> onCancelled(state.cause, state.isHandled())
            else -> onCompletedNormally(state)
        }
    }

    public open fun onCompletedNormally(value: Any?) {}

    final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        val state = makeCompletingOnce(if (exception != null) FailedState(exception, false) else result.getOrNull())
        if (state === waitingChildrenMarker) {
            return
        }
        afterCompletion(state)
    }
}
