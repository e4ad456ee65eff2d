@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE",
    "UNCHECKED_CAST"
)
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

// Declarations the library copies in CoroutineBuilders call and the libraries do not offer under these
// names (or keep private): each one hands on to the library's own class or function where there is one.

import android.animation.TypeEvaluator
import android.util.Property
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.compose.runtime.State
import androidx.constraintlayout.solver.ArrayRow
import androidx.constraintlayout.solver.LinearSystem
import androidx.constraintlayout.solver.widgets.ChainHead
import androidx.constraintlayout.solver.widgets.ConstraintWidget
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer
import com.google.android.material.circularreveal.CircularRevealWidget
import com.kyawminaung3d.R
import java.lang.reflect.Field
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.EventLoop
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.restoreThreadContext as restoreContext
import kotlinx.coroutines.internal.updateThreadContext as updateContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.unboxState

// ---- kotlinx.coroutines builders (launch, runBlocking, withContext, newCoroutineContext)

val Dispatchers.defaultDispatcher: CoroutineDispatcher
    get() = Dispatchers.Default

typealias ContinuationBase = Continuation<Any?>

/** launch's coroutine (kotlinx's StandaloneCoroutine, private): a failure no parent takes goes to the context's handler. */
open class LaunchedTask(parentContext: CoroutineContext, active: Boolean) : BaseCoroutine<Unit>(parentContext, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/** launch's coroutine for a lazy start (kotlinx's LazyStandaloneCoroutine, private): [block] runs once the job starts. */
class LazyLaunchedTask(parentContext: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    LaunchedTask(parentContext, false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}

/** runBlocking's coroutine (kotlinx's BlockingCoroutine, private): wakes the blocked thread once it completes. */
class BlockingJob(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    @JvmField val eventLoop: EventLoop?
) : BaseCoroutine<Any?>(parentContext, true) {
    override val isScopedCoroutine: Boolean
        get() = true

    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread)
        }
    }

    fun cancelWith(cause: Throwable) {
        cancelCoroutine(cause)
    }

    fun currentState(): Any? = stateOf(this)
}

private fun stateOf(job: JobSupport): Any? = job.state

/**
 * withContext's coroutine on another dispatcher (kotlinx's DispatchedCoroutine): the caller suspends until it
 * completes, or takes its result at once when it completed first.
 */
class DispatchedScopeTask(continuation: Continuation<Any?>, context: CoroutineContext) :
    CoroutineResumeStub(continuation, context) {
    private val decision = AtomicInteger(UNDECIDED)

    override fun afterCompletion(state: Any?) {
        if (decision.compareAndSet(UNDECIDED, RESUMED)) return
        super.afterCompletion(state)
    }

    /** COROUTINE_SUSPENDED while the block runs on; else its result, or its failure thrown. */
    fun awaitResult(): Any? {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        val state = stateOf(this).unboxState()
        if (state is CompletedExceptionally) throw state.cause
        return state
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}

/** The [DispatchedScopeTask] of [continuation] in [context]. */
fun DispatchedTask(continuation: Continuation<Any?>, context: CoroutineContext) = DispatchedScopeTask(continuation, context)

/**
 * withContext's coroutine on the same dispatcher (kotlinx's UndispatchedCoroutine): on completion it restores the
 * thread context saved in [threadStateToRecover] and resumes the caller in place.
 */
class UndispatchedTask(continuation: Continuation<Any?>, context: CoroutineContext) :
    CoroutineResumeStub(continuation, context) {
    @JvmField
    var threadStateToRecover: ThreadLocal<Pair<CoroutineContext, Any?>> = ThreadLocal()

    override fun afterCompletion(state: Any?) {
        threadStateToRecover.get()?.let { (savedContext, oldValue) -> restoreContext(savedContext, oldValue) }
        threadStateToRecover.remove()
        afterResume(state)
    }
}

/** Marks the context of a coroutine that withContext started undispatched (kotlinx's marker is private). */
object UndispatchedMarker : CoroutineContext.Element, CoroutineContext.Key<UndispatchedMarker> {
    override val key: CoroutineContext.Key<*>
        get() = this

    val MARKER: UndispatchedMarker
        get() = this
}

object UndispatchedStart {
    /**
     * Runs [block] on this thread until it first suspends (kotlinx's startUndispatchedOrReturn): COROUTINE_SUSPENDED,
     * or the result [coroutine] completes with, its failure thrown.
     */
    fun <R> startOrReturn(coroutine: CoroutineResumeStub, receiver: R, block: suspend R.() -> Any?): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }
}

/** The event loops of the threads that run blocking coroutines (kotlinx's ThreadLocalEventLoop). */
object LoopRegistry {
    /** The calling thread's event loop, made when it has none. */
    fun getEventLoop(): EventLoop = ThreadLocalEventLoop.eventLoop

    /** Reads the calling thread's event loop, or null when it has none; kotlinx keeps it in a thread local of its own. */
    @JvmField
    val threadLocalLoop: ThreadLocal<EventLoop?> = object : ThreadLocal<EventLoop?>() {
        override fun get(): EventLoop? = ThreadLocalEventLoop.currentOrNull()
    }
}

/**
 * Folds over context elements; [kind] 0: has a copyable element, 1: adds copies of the elements, else: adds the
 * elements (SingletonLambda kinds 3, 2 and else are R8-reduced copies of these).
 */
class ContextFolds(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(result: Any?, element: CoroutineContext.Element): Any? = when (kind) {
        0 -> result as Boolean || element is CopyableThreadContextElement<*>
        1 -> (result as CoroutineContext) + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
        else -> (result as CoroutineContext) + element
    }

    companion object {
        @JvmField
        val HAS_COPYABLE = ContextFolds(2, 0)

        @JvmField
        val COPY_ELEMENTS = ContextFolds(2, 1)
    }
}

object ContextChecks {
    /** Throws the cancellation of the context's job once it is no longer active. */
    fun checkCompletion(context: CoroutineContext) = context.ensureActive()
}

object ThreadContextUtils {
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? = updateContext(context, countOrElement)

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) = restoreContext(context, oldState)
}

object DispatchUtils {
    fun unboxState(state: Any?): Any? = state.unboxState()

    fun <T> resumeCancellable(result: Result<T>, continuation: Continuation<T>) = continuation.resumeCancellableWith(result)
}

/** A step that CoroutineBuilders.forEachSuspending runs, suspending until it is done. */
fun interface SuspendTask {
    suspend fun execute()
}

// ---- kotlinx.coroutines channels and cancellable continuations

typealias ChannelBase = Channel<Any?>

/** A channel of [capacity] that on overflow (numbered from 1 in BufferOverflow's order) suspends or drops. */
fun BoundedChannel(capacity: Int, onBufferOverflow: Int): ChannelBase = Channel(capacity, bufferOverflow(onBufferOverflow))

/** A channel that keeps only the latest value. */
fun LatestValueChannel(): ChannelBase = Channel(Channel.CONFLATED)

/** A channel with no buffer ([kind] 1) or an unlimited one ([kind] 0). */
fun SimpleChannel(kind: Int): ChannelBase = Channel(if (kind == 1) Channel.RENDEZVOUS else Channel.UNLIMITED)

object ChannelDefaults {
    /** The buffer of a channel made with capacity BUFFERED. */
    val DEFAULT_BUFFER: Int
        get() = Channel.CHANNEL_DEFAULT_CAPACITY
}

typealias CancellableWaiter = CancellableContinuationImpl<Any?>

/** A cancellable continuation of [delegate] in [resumeMode] (1: cancellable, 2: cancellable and reusable). */
fun CancellableWaiter(resumeMode: Int, delegate: Continuation<*>): CancellableWaiter =
    CancellableContinuationImpl(delegate as Continuation<Any?>, resumeMode)

typealias ReusableContinuationHolder = DispatchedContinuation<*>

fun ReusableContinuationHolder.claimReusableContinuation(): CancellableWaiter? =
    (this as DispatchedContinuation<Any?>).claimReusableCancellableContinuation()

fun CancellableContinuationImpl<*>.tryReuse(): Boolean = resetStateReusable()

// ---- activity-compose BackHandler

/** BackHandler's callback: calls the latest [onBack] while enabled. */
fun BackCallback(enabled: Boolean, onBack: State<() -> Unit>): OnBackPressedCallback =
    object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            onBack.value()
        }
    }

object BackDispatcherLocals {
    @JvmField
    val LOCAL_OWNER = LocalOnBackPressedDispatcherOwner
}

/** The view-tree steps of BackHandler's owner lookup (ViewTreeLookup holds R8 copies of both). */
object SharedLambdas {
    @JvmField
    val parentView: (View) -> View? = { it.parent as? View }

    @JvmField
    val backDispatcherOwnerOf: (View) -> OnBackPressedDispatcherOwner? = {
        it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    }
}

/**
 * BackHandler's effect: adds [callback] to [dispatcher] for [lifecycleOwner]'s lifecycle, removes it on dispose
 * (LazyListBuilder kind 0 holds an untyped R8 copy of it; BackHandler's enabler is SwitchToggleAction).
 */
class BackCallbackRegistration(
    private val dispatcher: androidx.activity.OnBackPressedDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: OnBackPressedCallback
) : (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(scope: androidx.compose.runtime.DisposableEffectScope): androidx.compose.runtime.DisposableEffectResult {
        dispatcher.addCallback(lifecycleOwner, callback)
        return scope.onDispose { callback.remove() }
    }
}

// ---- Material circular reveal, AppCompat drawables, concurrent futures

object RevealProperties {
    @JvmField
    val REVEAL: Property<CircularRevealWidget, CircularRevealWidget.RevealInfo> =
        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL
}

object RevealEvaluators {
    @JvmField
    val REVEAL_INFO: TypeEvaluator<CircularRevealWidget.RevealInfo> =
        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL
}

object DrawableLoader {
    fun getInstance(): ResourceManagerInternal = ResourceManagerInternal.get()
}

typealias FutureBase = androidx.concurrent.futures.AbstractResolvableFuture<*>

/** A thread waiting for a future's value, in the future's stack of waiters (the library's Waiter is not public). */
class FutureWaiter {
    @Volatile
    @JvmField
    var thread: Thread? = Thread.currentThread()

    @Volatile
    @JvmField
    var next: FutureWaiter? = null
}

/** A task run on its executor once a future completes, in the future's stack of listeners (not public either). */
class FutureListener(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: FutureListener? = null
}

// ---- ConstraintLayout solver (the copy of Chain.applyChainConstraints)

fun LinearSystem.addRow(row: ArrayRow) = addConstraint(row)

var ArrayRow.constantValue: Float
    get() = SolverFields.constantValue.getFloat(this)
    set(value) = SolverFields.constantValue.setFloat(this, value)

val ConstraintWidget.dimensionBehaviours: Array<ConstraintWidget.DimensionBehaviour>
    get() = mListDimensionBehaviors

val ConstraintWidget.matchConstraintModes: IntArray
    get() = mResolvedMatchConstraintDefault

val ConstraintWidget.weights: FloatArray
    get() = mWeight

val ConstraintWidget.matchDefaultWidth: Int
    get() = mMatchConstraintDefaultWidth

val ConstraintWidget.matchMinWidth: Int
    get() = mMatchConstraintMinWidth

val ConstraintWidget.matchMaxWidth: Int
    get() = mMatchConstraintMaxWidth

val ConstraintWidget.matchDefaultHeight: Int
    get() = mMatchConstraintDefaultHeight

val ConstraintWidget.matchMinHeight: Int
    get() = mMatchConstraintMinHeight

val ConstraintWidget.matchMaxHeight: Int
    get() = mMatchConstraintMaxHeight

val ConstraintWidget.horizontalBias: Float
    get() = horizontalBiasPercent

val ConstraintWidget.verticalBias: Float
    get() = verticalBiasPercent

/** The next widget of each chain (horizontal, vertical) this widget is in. */
val ConstraintWidget.nextInChain: Array<ConstraintWidget?>
    get() = SolverFields.nextChainWidget.get(this) as Array<ConstraintWidget?>

/** The next match-constraint widget of each chain this widget is in. */
val ConstraintWidget.nextMatchInChain: Array<ConstraintWidget?>
    get() = SolverFields.nextMatchConstraintsWidget.get(this) as Array<ConstraintWidget?>

/** Per orientation, whether the widget is in a barrier, which makes a packed chain start at it strongly. */
val ConstraintWidget.forceStrongStart: BooleanArray
    get() = SolverFields.isInBarrier.get(this) as BooleanArray

/** The size the widget adds to a chain along [orientation]: its length, or 0 when it matches constraints. */
fun ConstraintWidget.prepareForChain(orientation: Int): Int =
    if (getDimensionBehaviour(orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) getLength(orientation) else 0

val ConstraintWidgetContainer.horizontalChainCount: Int
    get() = SolverFields.horizontalChainsSize.getInt(this)

val ConstraintWidgetContainer.horizontalChains: Array<ChainInfo>
    get() = chainInfos(SolverFields.horizontalChainsArray.get(this) as Array<ChainHead?>, horizontalChainCount, 0)

val ConstraintWidgetContainer.verticalChainCount: Int
    get() = SolverFields.verticalChainsSize.getInt(this)

val ConstraintWidgetContainer.verticalChains: Array<ChainInfo>
    get() = chainInfos(SolverFields.verticalChainsArray.get(this) as Array<ChainHead?>, verticalChainCount, 1)

private val chainInfoByHead = WeakHashMap<ChainHead, ChainInfo>()

/** The [ChainInfo] of each of the first [count] chain heads, made once per head. */
private fun ConstraintWidgetContainer.chainInfos(heads: Array<ChainHead?>, count: Int, orientation: Int): Array<ChainInfo> =
    synchronized(chainInfoByHead) {
        Array(count) { index ->
            val head = heads[index]!!
            chainInfoByHead.getOrPut(head) { ChainInfo(head.first, orientation, isRtl) }
        }
    }

/** The solver fields the copy reads that are not public. */
private object SolverFields {
    val constantValue = field(ArrayRow::class.java, "constantValue")
    val nextChainWidget = field(ConstraintWidget::class.java, "mNextChainWidget")
    val nextMatchConstraintsWidget = field(ConstraintWidget::class.java, "mListNextMatchConstraintsWidget")
    val isInBarrier = field(ConstraintWidget::class.java, "mIsInBarrier")
    val horizontalChainsSize = field(ConstraintWidgetContainer::class.java, "mHorizontalChainsSize")
    val horizontalChainsArray = field(ConstraintWidgetContainer::class.java, "mHorizontalChainsArray")
    val verticalChainsSize = field(ConstraintWidgetContainer::class.java, "mVerticalChainsSize")
    val verticalChainsArray = field(ConstraintWidgetContainer::class.java, "mVerticalChainsArray")

    private fun field(type: Class<*>, name: String): Field = type.getDeclaredField(name).apply { isAccessible = true }
}
