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
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.flow.internal.flowScope
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion

// ---- fixed type arguments, for the copies that name a generic type without them

typealias AnyFlow = Flow<Any?>
typealias AnyFlowCollector = FlowCollector<Any?>
typealias ChannelBackedFlow = kotlinx.coroutines.flow.internal.ChannelFlow<Any?>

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
    fun getChildHandle(): NodeList?
    fun list(): NodeList? = getChildHandle()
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
class NodeList : NodeChain(), ChildNode {
    override fun isActive(): Boolean = true
    override fun getChildHandle(): NodeList = this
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

// ---- flows

/** A flow whose context, capacity and overflow (numbered from 1 in [BufferOverflow]'s order) can be fused. */
interface FusibleFlow<T> : Flow<T> {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): Flow<T>
}

fun bufferOverflow(onBufferOverflow: Int): BufferOverflow = BufferOverflow.entries[onBufferOverflow - 1]

/** [flow] run in [context] through a buffer of [capacity]. */
fun FusedFlow(flow: Flow<Any?>, context: CoroutineContext, capacity: Int, onBufferOverflow: Int): Flow<Any?> =
    ChannelFlowOperatorImpl(flow, context, capacity, bufferOverflow(onBufferOverflow))

object OverflowStrings {
    fun nameOf(onBufferOverflow: Int): String = bufferOverflow(onBufferOverflow).name
}

interface MutableValueFlow : Flow<Any?>, FlowCollector<Any?> {
    val value: Any?
    fun tryEmit(value: Any?): Boolean
}

typealias AnyFusibleFlow = FusibleFlow<Any?>

/** A slot of a pool that a collector takes and gives back. */
abstract class LockQueue<F> {
    abstract fun tryAcquire(node: F): Boolean
    abstract fun releaseAndGetWaiters(node: F): Array<Continuation<Unit>?>
    fun drain(node: F): Array<Continuation<Unit>?> = releaseAndGetWaiters(node)
}

typealias PoolItem = LockQueue<ResourcePool>
typealias StateOwner = ResourcePool

fun ResourcePool.allocateItem(): PoolItem = acquire()

var MutexLock.state: Any?
    get() = _state
    set(value) {
        _state = value
    }

interface CounterValue {
    val value: Int
}

fun SharedCounter.setCount(count: Int) {
    writeValue(count)
}

/** Where a collector of a [SlotQueue] is: the index of the next value and its suspended continuation. */
class CollectorSlot {
    @JvmField
    var index: Long = -1L

    @JvmField
    var cont: Continuation<Unit>? = null
}

typealias ReportState = CollectorSlot

/**
 * The buffer of a shared flow: the last values written, in a ring [buffer] of absolute indices from
 * [headIndex] on, of which the last `replay` ones ([startIndex] on) go to a new collector. A value no
 * collector still needs is dropped once more than `replay` are kept, the oldest at once past
 * `replay + bufferCapacity`.
 */
open class SlotQueue(private val replay: Int, private val bufferCapacity: Int) : Flow<Any?> {
    @JvmField
    var buffer: Array<Any?>? = null

    @JvmField
    var bufferSize: Int = 0

    private var head: Long = 0L
    private val collectors = ArrayList<CollectorSlot>()

    val slots: Array<Any?>?
        get() = buffer

    val startIndex: Long
        get() = head + maxOf(0, bufferSize - replay)

    fun headIndex(): Long = head

    /** The values written that have left the buffer: the absolute index of its oldest value. */
    fun totalWrites(): Long = head

    fun writeValue(value: Any?) {
        val resumes = synchronized(this) {
            var buf = buffer ?: arrayOfNulls<Any?>(2).also { buffer = it }
            if (bufferSize == buf.size) {
                val grown = arrayOfNulls<Any?>(buf.size * 2)
                for (i in 0 until bufferSize) grown[((head + i).toInt()) and (grown.size - 1)] = ChannelSentinels.elementAt(buf, head + i)
                buf = grown
                buffer = grown
            }
            ChannelSentinels.setSlot(buf, head + bufferSize, value)
            bufferSize++
            while (bufferSize > replay &&
                (bufferSize.toLong() > replay.toLong() + bufferCapacity || collectors.none { it.index <= head })
            ) {
                ChannelSentinels.setSlot(buf, head, null)
                head++
                bufferSize--
            }
            collectors.mapNotNull { slot -> slot.cont.also { slot.cont = null } }
        }
        resumes.forEach { it.resume(Unit) }
    }

    /** Drops the cancelled slots at the end of the buffer. */
    fun cleanUpTail() {
        val buf = buffer ?: return
        while (bufferSize > 0 && ChannelSentinels.getSlot(buf, head + bufferSize - 1) === ChannelSentinels.emptySlot) {
            ChannelSentinels.setSlot(buf, head + bufferSize - 1, null)
            bufferSize--
        }
    }

    /** Collects every value written from [startIndex] on into [collector], until cancelled. */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val slot = CollectorSlot()
        synchronized(this) {
            slot.index = startIndex
            collectors += slot
        }
        try {
            while (true) {
                val value = synchronized(this) {
                    if (slot.index < head) slot.index = head
                    if (slot.index < head + bufferSize) ChannelSentinels.elementAt(buffer!!, slot.index++) else NO_VALUE
                }
                if (value !== NO_VALUE) {
                    collector.emit(value)
                    continue
                }
                suspendCancellableCoroutine<Unit> { cont ->
                    val ready = synchronized(this) {
                        (slot.index < head + bufferSize).also { if (!it) slot.cont = cont }
                    }
                    if (ready) cont.resume(Unit)
                }
            }
        } finally {
            synchronized(this) { collectors -= slot }
        }
    }

    /** [collect] with an explicit continuation; without a collector the values are dropped. */
    fun take(collector: FlowCollector<Any?>?, completion: Continuation<*>): Any? = collect(collector, completion)
}

/** Calls [FlowCollector.emit] with an explicit continuation, as compiled code does. */
fun FlowCollector<Any?>.emit(value: Any?, completion: Continuation<*>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

/** Calls [Flow.collect] with an explicit continuation; without a collector the values are dropped. */
fun Flow<Any?>.collect(collector: FlowCollector<Any?>?, completion: Continuation<*>): Any? =
    (suspend { collect(collector ?: NopCollector) }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

/** One step of a collection: [value] emitted into [collector], with an explicit continuation. */
fun suspendStep(collector: FlowCollector<Any?>?, value: Any?, completion: Continuation<Any?>): Any? =
    if (collector == null) Unit else collector.emit(value, completion)

/** Emits [value] into [collector]. */
suspend fun emitWith(collector: FlowCollector<Any?>, value: Any?) = collector.emit(value)

/** The first value of [flow] that matches [predicate], found by a [CollectorWrapper] session. */
suspend fun firstInSession(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
    val found = Ref.ObjectRef<Any?>()
    found.element = NULL
    val session = CollectorWrapper(1, predicate, found)
    try {
        flow.collect(session)
    } catch (e: AbortFlowException) {
        if (e.owner !== session) throw e
    }
    if (found.element === NULL) throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    return found.element
}

/** [firstInSession] with an explicit continuation. */
fun runSession(flow: Flow<Any?>?, predicate: (suspend (Any?) -> Boolean)?, completion: Continuation<Any?>): Any? =
    (suspend { firstInSession(checkNotNull(flow), checkNotNull(predicate)) }).startCoroutineUninterceptedOrReturn(completion)

/**
 * Collects into [collector]: built (collector, transform) it emits each value transformed; built (predicate, collector)
 * it passes the values while the predicate holds and aborts the flow at the first that fails.
 */
class CommissionFlow(
    private val collector: FlowCollector<Any?>,
    private val transform: kotlin.jvm.functions.Function2<Any?, Any?, Any?>
) : FlowCollector<Any?> {
    private var whilePredicate = false

    constructor(predicate: kotlin.jvm.functions.Function2<Any?, Any?, Any?>, collector: FlowCollector<Any?>) :
        this(collector, predicate) {
        whilePredicate = true
    }

    private suspend fun transformed(value: Any?): Any? =
        (transform as suspend (Any?) -> Any?).invoke(value)

    override suspend fun emit(value: Any?) {
        if (!whilePredicate) {
            collector.emit(transformed(value))
        } else if (transformed(value) as Boolean) {
            collector.emit(value)
        } else {
            throw AbortFlowException(this)
        }
    }
}

/** Cancels the previous child of a scoped flow when the next value arrives. */
class ChildCancellationException(message: String) : java.util.concurrent.CancellationException(message)

/** Drops each value: the collector of a flow collected only for its effects. */
class ProducerCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {}
}

object ContextUtil {
    fun stateOf(context: CoroutineContext): Any = threadContextElements(context)
}

object ThreadContexts {
    fun countElements(context: CoroutineContext): Any = ContextUtil.stateOf(context)
}

object FlowConstants {
    @JvmField
    val NULL_SENTINEL: Any = NULL
}

/** Keys of the values and their equality, for skipping repeated values. */
class DistinctConfig(val transform: (Any?) -> Any?, val areEqual: (Any?, Any?) -> Boolean)

/** Emits each value into [downstream]. */
class CollectorScope(private val downstream: FlowCollector<*>, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = (downstream as FlowCollector<Any?>).emit(value)
}

object FlowUtils {
    suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = flowScope(block)

    suspend fun <T> firstMatching(flow: Flow<T>, predicate: suspend (T) -> Boolean): T = flow.first(predicate)

    suspend fun <T> collectWith(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collectLatest(action)
}

/** The check for subscribers: a [PositiveCheckSuspendLambda]. */
fun SubscriberCheck(arity: Int, completion: Continuation<*>?): suspend (Int) -> Boolean = PositiveCheckSuspendLambda()::invoke

typealias CollectionMode = SharingStarted
typealias CollectionModes = SharingStarted.Companion

val SharingStarted.Companion.eager: SharingStarted
    get() = SharingStarted.Eagerly

val SharingStarted.Companion.lazy: SharingStarted
    get() = SharingStarted.Lazily

fun <T> MutableSharedFlow<T>.subscriberCount() = subscriptionCount

typealias CollectionState = MutableStateFlow<Float>

/** The sharing coroutine's action for each command; a state flow always has an [initialValue]. */
fun SharingAction(upstream: Flow<Float>, shared: MutableStateFlow<Float>, initialValue: Float?, completion: Continuation<*>?) =
    FlowStateCollector(upstream, shared, checkNotNull(initialValue))

fun <T> MutableSharedFlow<T>.emitValue(value: T): Boolean = tryEmit(value)

/** A flow operator over [flow] that collects it into a channel of its own context and buffer (overflow
 * numbered from 1 in [BufferOverflow]'s order; capacity -3: the default buffer). */
abstract class FlowOperator(
    @JvmField val flow: Flow<Any?>,
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: Int
) : Flow<Any?> {
    abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): FlowOperator

    abstract suspend fun collectTo(collector: FlowCollector<Any?>)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val produced = channelFlow { collectTo(SendingCollector(this)) }.flowOn(context)
        (if (capacity == -3) produced else produced.buffer(capacity, bufferOverflow(onBufferOverflow))).collect(collector)
    }
}

object ScopeRunner {
    suspend fun runInScope(block: suspend CoroutineScope.() -> Unit) = flowScope(block)
}

val kotlinx.coroutines.flow.internal.ChannelFlow<*>.overflowPolicy: BufferOverflow
    get() = onBufferOverflow

/** Collects the operator's upstream into the channel it produces to. */
class ProducerBlock(private val flow: ChannelBackedFlow, completion: Continuation<*>?) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) = flow.collectToFun.invoke(scope)
}

object CoroutineSupport {
    /** A channel; [defaults] marks the arguments left at their defaults (4: no undelivered-element handler). */
    fun createChannel(capacity: Int, onBufferOverflow: BufferOverflow, defaults: Int): Channel<Any?> =
        Channel(capacity, onBufferOverflow)

    fun newContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)
}

object FlowSupport {
    suspend fun emitAllFrom(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean) {
        if (consume) collector.emitAll(channel) else for (element in channel) collector.emit(element)
    }
}

suspend fun collectSource(source: Flow<*>) = source.collect(NopCollector)
