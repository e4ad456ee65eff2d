@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_SUPER_CLASS",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE",
    "UNCHECKED_CAST"
)
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package unnamed

// Declarations the copies of kotlinx.coroutines internals in this package call and the library does not
// offer under these names: each one hands on to the library's own function where there is one.

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.updateUndispatchedCompletion

// ---- jobs

/** The start modes are numbered from 1 in [CoroutineStart]'s order; gives the mode's ordinal. */
fun startModeOrdinal(start: Int): Int = CoroutineStart.entries[start - 1].ordinal

/** Starts [block] with [receiver], dispatched and cancellable, completing [completion]. */
fun <R, T> startCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) =
    block.startCoroutineCancellable(receiver, completion)

/** [AbstractCoroutine.start] with the start mode numbered from 1. */
fun <R, T> AbstractCoroutine<T>.start(start: Int, receiver: R, block: suspend R.() -> T) =
    start(CoroutineStart.entries[start - 1], receiver, block)

/** The job part of [BaseCoroutine]: JobSupport with the hooks under the names the copy overrides. */
abstract class JobBase(active: Boolean) : JobSupport(active) {
    open val cancelMessage: String
        get() = "Job was cancelled"

    override fun cancellationExceptionMessage(): String = cancelMessage

    /** A completion handler failed with [failure]. */
    open fun dispatch(failure: Throwable) {
        throw failure
    }

    open fun onCompleted(state: Any?) {}

    override fun onCompletionInternal(state: Any?) = onCompleted(state)

    fun attachParent(parent: Job?) = initParentJob(parent)

    /** Completes the job with [state] unless it is completing already; see JobSupport.makeCompletingOnce. */
    fun makeCompletingOnce(state: Any?): Any? = completeOnce(this, state)

    /** The name shown in debug output. */
    open fun nameString(): String = this::class.java.simpleName
}

private fun completeOnce(job: JobSupport, state: Any?): Any? = job.makeCompletingOnce(state)

typealias CompletionFailure = Throwable

fun CompletedExceptionally.isHandled(): Boolean = handled

fun CoroutineJob.isActive(): Boolean = isActive

/** A job whose state its nodes read and swap. */
abstract class ChildJob : CoroutineJob {
    @Volatile
    @JvmField
    var _state: Any? = ChannelSentinels.EMPTY_ACTIVE

    override val key: CoroutineContext.Key<*>
        get() = CoroutineJob

    fun state(): Any? = _state

    fun currentState(): Any? = _state

    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<ChildJob, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ChildJob::class.java, Any::class.java, "_state")
    }
}

/** An incomplete job state: active or not, with or without a list of nodes. */
interface ChildNode {
    fun isActive(): Boolean
    fun getChildHandle(): ChildHandle2?
    fun list(): ChildHandle2? = getChildHandle()
}

/** A node of a circular doubly linked list; the head of an empty list links to itself. */
open class NodeChain {
    @Volatile
    @JvmField
    var _next: Any? = this

    @Volatile
    @JvmField
    var prev: NodeChain = this

    fun next(): Any? = _next

    fun nextNode(): NodeChain = _next as NodeChain

    /** Finishes adding this node before [next]: links next back to this node. */
    fun unlink(next: NodeChain) {
        next.prev = this
    }

    /** Takes this node out of its list; false when it is in none. */
    fun removeFromChain(): Boolean = synchronized(NodeChain) {
        val next = _next as NodeChain
        if (next === this) return false
        prev._next = next
        next.prev = prev
        _next = this
        prev = this
        true
    }

    companion object {
        @JvmField
        val nodeUpdater: AtomicReferenceFieldUpdater<NodeChain, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(NodeChain::class.java, Any::class.java, "_next")
    }
}

typealias Waiter = NodeChain

/** The list of nodes of an active job. */
class ChildHandle2 : NodeChain(), ChildNode {
    override fun isActive(): Boolean = true
    override fun getChildHandle(): ChildHandle2 = this
}

/** A change of a node's link, completed on the affected node once it is decided. */
abstract class CompletionBase {
    abstract fun complete(affected: Any?, failure: Any?)
}

/** The node of a parent job that cancels the child job with it. */
class ForkNode(@JvmField val childJob: ChildJob) : JobNode() {
    override fun invoke(cause: Throwable?) {
        childJob.cancel(cause as? java.util.concurrent.CancellationException)
    }

    override fun onCancelled(cause: Throwable) = invoke(cause)
}

/** A task for a dispatcher's threads: when it was submitted and its context. */
abstract class TaskBase(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: kotlinx.coroutines.scheduling.TaskContext
) : Runnable

/** Task context of the dispatched tasks. */
object TaskContext {
    @JvmField
    val NonBlocking: kotlinx.coroutines.scheduling.TaskContext = NonBlockingContext
}

fun <T> updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?) =
    continuation.updateUndispatchedCompletion(context, oldValue)

fun UndispatchedCoroutine<*>.removeThreadContext(): Boolean = clearThreadContext()

/** Min-heap node: its heap and its slot there. */
interface HeapNode : Comparable<HeapNode> {
    var owner: HeapOwner?
    var index: Int
}

typealias HeapOwner = PriorityHeap

/** A failed or closed channel result. */
open class ChannelState

// ---- markers

object ChannelSentinels {
    @JvmField
    val NULL_VALUE: Any = NULL

    @JvmField
    val NONE: Any = Symbol("NONE")

    @JvmField
    val PENDING: Any = Symbol("PENDING")

    /** A taken slot with nothing waiting: the same marker as [NONE]. */
    @JvmField
    val IDLE: Any = NONE

    @JvmField
    val EMPTY_ACTIVE: Any = Symbol("EMPTY_ACTIVE")

    @JvmField
    val noValue: Any = NO_VALUE

    @JvmField
    val emptySlot: Any = NO_VALUE

    @JvmField
    val EMPTY_CONTINUATIONS: Array<Continuation<Unit>?> = arrayOfNulls(0)

    fun hexHash(value: Any): String = value.hexAddress

    /** The value at absolute [index] of a ring buffer whose size is a power of two. */
    fun elementAt(buffer: Array<Any?>, index: Long): Any? = buffer[index.toInt() and (buffer.size - 1)]

    fun getSlot(buffer: Array<Any?>, index: Long): Any? = elementAt(buffer, index)

    fun setSlot(buffer: Array<Any?>, index: Long, value: Any?) {
        buffer[index.toInt() and (buffer.size - 1)] = value
    }
}
