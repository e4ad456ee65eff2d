/*
 * Holds static helpers behind a companion object, plus abstract hooks that subclasses implement.
 * The coroutine helpers share one pattern: build a context with mergeContexts, add the default
 * dispatcher only when no interceptor is present, then start the block with a task object that
 * serves as both receiver and completion. The block runs in place, undispatched, dispatched, or on
 * the calling thread's event loop. The other helpers do not depend on the coroutine ones: they
 * build channels by capacity, register Compose back callbacks, write constraint-solver rows for
 * layout chains, save and load the application locales record, and run several view and animation
 * utilities. The only mutable shared state is the reflection cache that setCanvasZEnabled fills
 * the first time it runs on older platforms.
 */
@file:Suppress(
    "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE"
)
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.ShapePath
import com.kyawminaung3d.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.activity.OnBackPressedDispatcherOwner as BackDispatcherOwner
import androidx.constraintlayout.solver.LinearSystem as LinearSolver
import androidx.constraintlayout.solver.SolverVariable as SolverVar
import androidx.constraintlayout.solver.widgets.ConstraintAnchor as WidgetAnchor
import androidx.constraintlayout.solver.widgets.ConstraintWidget as LayoutWidget
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour as SizeBehaviour
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer as WidgetContainer
import androidx.transition.TransitionValues as TransitionSnapshot
import com.google.android.material.circularreveal.CircularRevealWidget as RevealableView
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo as RevealState
import kotlin.coroutines.CoroutineContext as PopupHost
import kotlinx.coroutines.CompletedExceptionally as FailedState
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import kotlinx.coroutines.CoroutineScope as CoroutineData
import kotlinx.coroutines.Dispatchers as DispatcherProvider
import kotlinx.coroutines.EventLoop as LoopDispatcher
import kotlinx.coroutines.Incomplete as IncompleteState
import unnamed.CoroutineResumeStub as ScopedTask
import unnamed.SwitchToggleAction as BackCallbackEnabler

/**
 * Abstract base class. The companion holds every static helper, and subclasses supply the abstract
 * members at the bottom. No companion helper calls those members.
 */
abstract class CoroutineBuilders {

    companion object {

        /**
         * One-element array that holds the platform stateListAnimator attribute id.
         */
        @JvmField
        val stateListAnimatorAttrs = intArrayOf(android.R.attr.stateListAnimator)

        /**
         * Transition value keys. Index 1 is the key that getVisibilityCenter reads, and the value
         * stored under it is expected to be an IntArray.
         */
        @JvmField
        val visibilityPropagationKeys = arrayOf(
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
        )

        /**
         * Cached reflective handle to a hidden Canvas method. setCanvasZEnabled sets it below API
         * 28, and it stays null if the lookup throws NoSuchMethodException.
         */
        @JvmField
        var insertReorderBarrierMethod: Method? = null

        /**
         * Companion to insertReorderBarrierMethod. It is filled in the same lookup block, so a
         * failed first lookup also leaves this field null.
         */
        @JvmField
        var insertInorderBarrierMethod: Method? = null

        /**
         * Becomes true after the first lookup attempt, even a failed one, so the reflection lookup
         * runs at most once per process.
         */
        @JvmField
        var barrierMethodsFetched = false

        /**
         * Builds the context for a new coroutine. The scope context is merged with the extra
         * context as for a new coroutine, and the default dispatcher is appended only when the
         * result has no ContinuationInterceptor. Example: a scope holding only a Job plus
         * EmptyCoroutineContext gets the default dispatcher, while a context that already carries
         * any dispatcher is returned as merged.
         */
        @JvmStatic
        fun withDefaultDispatcher(scope: CoroutineData, context: CoroutineContext): CoroutineContext {
            val mergedContext = mergeContexts(scope.coroutineContext, context, true)
            val defaultDispatcher = DispatcherProvider.defaultDispatcher
            // The identity check skips appending when the merged context is the default dispatcher
            // object itself.
            return if (mergedContext !== defaultDispatcher && mergedContext[ContinuationInterceptor.Key] == null) {
                mergedContext + defaultDispatcher
            } else {
                mergedContext
            }
        }

        /**
         * Launches the block and returns its task right away, without waiting for completion. The
         * defaultsMask bits choose which arguments fall back to defaults.
         */
        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineData,
            context: CoroutineContext,
            function: suspend CoroutineData.() -> Unit,
            defaultsMask: Int
        ): LaunchedTask {
            // Bit 1 of defaultsMask replaces the caller's context with EmptyCoroutineContext, so a
            // call with mask 1 ignores whatever context was passed.
            val baseContext = if ((defaultsMask and 1) != 0) EmptyCoroutineContext else context
            // Bit 2 selects start mode 1, and otherwise mode 4 is used. Example: mask 3 gives an
            // empty context with mode 1, and mask 0 keeps the context with mode 4.
            val startMode = if ((defaultsMask and 2) != 0) 1 else 4
            val newContext = withDefaultDispatcher(scope, baseContext)
            // The lazy task type is chosen only when startMode equals 2. Otherwise a LaunchedTask
            // is built with the merged context and a true flag.
            val task = if (startMode == 2) LazyLaunchedTask(newContext, function) else LaunchedTask(newContext, true)
            // The task is passed twice, once as the receiver the block runs on and once as the
            // completion that receives its result.
            task.start(startMode, task, function)
            return task
        }

        /**
         * Runs the block and blocks the calling thread until the block finishes. While waiting,
         * the thread pumps an event loop and parks between events. The result is returned, or the
         * block's failure cause is thrown.
         */
        @JvmStatic
        fun runBlockingWithContext(parentContext: PopupHost, function: suspend CoroutineData.() -> Any?): Any? {
            // The current thread is captured so BlockingJob can be tied to the thread that parks
            // below.
            val currentThread = Thread.currentThread()
            var context: CoroutineContext
            val eventLoop: LoopDispatcher?
            val interceptor = parentContext[ContinuationInterceptor.Key]
            // With no interceptor in the parent context, an event loop from LoopRegistry is added
            // to the context. That loop then serves as the interceptor, so the default-dispatcher
            // fallback that follows finds one already present.
            if (interceptor == null) {
                // The loop is non-null-asserted here. A null from getEventLoop would throw
                // NullPointerException before anything starts.
                eventLoop = LoopRegistry.getEventLoop()
                context = mergeContexts(EmptyCoroutineContext, parentContext + eventLoop!!, true)
                val defaultDispatcher = DispatcherProvider.defaultDispatcher
                if (context !== defaultDispatcher && context[ContinuationInterceptor.Key] == null) context += defaultDispatcher
            } else {
                // When the caller supplied its own interceptor, the context is kept as given. The
                // event loop is only whatever is stored in this thread's local slot, and it may be
                // null.
                eventLoop = LoopRegistry.threadLocalLoop.get() as LoopDispatcher?
                context = mergeContexts(EmptyCoroutineContext, parentContext, true)
                val defaultDispatcher = DispatcherProvider.defaultDispatcher
                if (context !== defaultDispatcher && context[ContinuationInterceptor.Key] == null) context += defaultDispatcher
            }
            // BlockingJob receives the context, the thread and the loop (possibly null). The wait
            // loop below reads the loop back from the job.
            val blockingTask = BlockingJob(context, currentThread, eventLoop)
            // The job starts in mode 1, acting as both receiver and completion, before the wait
            // loop begins.
            blockingTask.start(1, blockingTask, function)
            val taskLoop = blockingTask.eventLoop
            // The loop's use count is raised before waiting and lowered in the finally block. The
            // increment is therefore balanced even when interruption or another exception leaves
            // the wait.
            taskLoop?.incrementUseCount(false)

            // Each pass first checks interruption, then runs one loop event, then stops if the job
            // has completed, and otherwise parks for the time the loop reported.
            try {
                while (true) {
                    // Thread.interrupted() clears the interrupt flag. The job is cancelled with a
                    // new InterruptedException, and that same exception is thrown to the caller.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        blockingTask.cancelWith(interrupted)
                        throw interrupted
                    }
                    // With no event loop, the park time is Long.MAX_VALUE, so the thread sleeps
                    // until it is unparked.
                    val parkNanos = taskLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // Completion is checked after processing an event and before parking. A result
                    // produced by that event is therefore seen without an extra park.
                    if (blockingTask.currentState() !is IncompleteState) break
                    // The job is passed as the park blocker object, which thread dumps can show.
                    LockSupport.parkNanos(blockingTask, parkNanos)
                }
            } finally {
                taskLoop?.decrementUseCount(false)
            }
            // The final state is unboxed first. A completed-exceptionally state throws its cause,
            // and any other value, including null, is returned as-is.
            val state = DispatchUtils.unboxState(blockingTask.currentState())
            val failure = state as? FailedState
            if (failure != null) throw failure.cause
            return state
        }

        /**
         * Runs the block under a changed context and picks one of three start paths. If the
         * context is unchanged, the block runs in place. If the interceptor is unchanged, it runs
         * undispatched on the current thread with thread-context elements swapped in. If the
         * interceptor differs, the block is dispatched and awaitResult either returns the value or
         * suspends.
         */
        @JvmStatic
        suspend fun withCoroutineContext(context: CoroutineContext, function: suspend CoroutineData.() -> Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val oldContext = continuation.context
                // A plain plus is enough when the added context carries no elements that
                // ContextFolds.HAS_COPYABLE flags. Otherwise mergeContexts folds both sides,
                // passing false as the new-coroutine argument.
                val newContext = if (!(context.fold(false, ContextFolds.HAS_COPYABLE) as Boolean)) {
                    oldContext + context
                } else {
                    mergeContexts(oldContext, context, false)
                }
                // ContextChecks.checkCompletion runs on the new context before any of the three
                // start paths.
                ContextChecks.checkCompletion(newContext)
                // The same-object check can only match when the added context changed nothing, for
                // example when it was EmptyCoroutineContext.
                if (newContext === oldContext) {
                    val scoped = ScopedTask(continuation, newContext)
                    UndispatchedStart.startOrReturn(scoped, scoped, function)
                } else {
                    val key = ContinuationInterceptor.Key
                    // Interceptor elements are compared with ==. Two equal dispatchers therefore
                    // take the undispatched path, even if they are different objects.
                    if (newContext[key] == oldContext[key]) {
                        // The undispatched marker is added only when it is missing, so it appears
                        // once. findUndispatchedCoroutine later looks for this marker.
                        val marker = UndispatchedMarker.MARKER
                        val undispatched = UndispatchedTask(
                            continuation,
                            if (newContext[marker] == null) newContext + marker else newContext
                        )
                        // Each undispatched task gets its own ThreadLocal to hold a context and
                        // saved-value pair.
                        undispatched.threadStateToRecover = ThreadLocal()
                        // When the caller's interceptor is not a CoroutineDispatcher, the thread
                        // context is updated and immediately restored. The value returned by that
                        // round trip is stored with the context in the task's ThreadLocal.
                        if (continuation.context[key] !is BaseDispatcher) {
                            val recovered = ThreadContextUtils.updateThreadContext(newContext, null)
                            ThreadContextUtils.restoreThreadContext(newContext, recovered)
                            undispatched.threadStateToRecover.set(newContext to recovered)
                        }
                        // The thread context is updated before the undispatched start and restored
                        // in finally. The caller's thread-local values are put back whether the
                        // block returns, suspends or throws.
                        val oldValue = ThreadContextUtils.updateThreadContext(newContext, null)
                        try {
                            UndispatchedStart.startOrReturn(undispatched, undispatched, function)
                        } finally {
                            ThreadContextUtils.restoreThreadContext(newContext, oldValue)
                        }
                    } else {
                        // Different interceptor: the block is started through
                        // startCoroutineSafely, which intercepts it and dispatches it.
                        val dispatched = DispatchedTask(continuation, newContext)
                        startCoroutineSafely(function, dispatched, dispatched)
                        // awaitResult produces this function's return value, either the finished
                        // result or the value that means the caller suspends.
                        dispatched.awaitResult()
                    }
                }
            }

        /**
         * Calls the block with thread-context elements for the given context installed, and
         * restores them in finally. countOrElement is the value passed to updateThreadContext.
         */
        @JvmStatic
        suspend fun withThreadContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            function: suspend (Any?) -> Any?
        ): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement)
            try {
                // The block receives a ContextContinuation that wraps the caller's continuation
                // with the given context, instead of the bare continuation.
                val frameContinuation = ContextContinuation(continuation, context)
                // A suspend lambda with one parameter can be invoked as a two-argument Function2
                // whose second argument is the continuation. The call returns either a value or
                // the suspension marker, and that is returned unchanged.
                @Suppress("UNCHECKED_CAST")
                (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(value, frameContinuation)
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue)
            }
        }

        /**
         * Runs each SuspendTask's execute in list order, one after another. An exception stops the
         * rest of the list.
         */
        @JvmStatic
        suspend fun forEachSuspending(list: ArrayList<SuspendTask>) {
            for (element in list) {
                element.execute()
            }
        }

        /**
         * Combines two contexts. In Kotlin context plus, right-hand elements replace left-hand
         * elements with the same key. Elements flagged by HAS_COPYABLE are passed through the
         * ContextFolds folds before combining.
         */
        @JvmStatic
        fun mergeContexts(context: CoroutineContext, element: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
            val hasCopyable = context.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            val elementHasCopyable = element.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            // Fast path: neither side has copyable elements, so a plain plus is returned.
            if (!hasCopyable && !elementHasCopyable) return context + element
            var leftoverContext = element
            // The left context is always folded with ContextFolds(2, 10) from an empty start once
            // either side has copyable elements.
            val folded = context.fold(EmptyCoroutineContext, ContextFolds(2, 10)) as CoroutineContext
            if (elementHasCopyable) {
                // The right side is folded with COPY_ELEMENTS only when it has copyable elements
                // itself. Otherwise it is added unchanged.
                leftoverContext = leftoverContext.fold(EmptyCoroutineContext, ContextFolds.COPY_ELEMENTS) as CoroutineContext
            }
            return folded + leftoverContext
        }

        /**
         * Creates the coroutine for function with receiver and completion, intercepts it, and
         * resumes it with Unit through resumeCancellable.
         */
        @JvmStatic
        fun <R : ContinuationBase> startCoroutineSafely(
            function: suspend R.() -> Any?,
            receiver: R,
            completion: ContinuationBase
        ) {
            try {
                // createCoroutineUnintercepted only builds the coroutine. Nothing runs until the
                // resume on the next line.
                val intercepted = function.createCoroutineUnintercepted(receiver, completion).intercepted()
                DispatchUtils.resumeCancellable(Result.success(Unit), intercepted)
            } catch (th: Throwable) {
                completion.resumeWith(Result.failure(th))
                throw th
            }
        }

        /**
         * Returns the toolbar's direct children that are TextViews with text equal to sequence, in
         * child order. The list is empty when none match.
         */
        @JvmStatic
        fun findTextViewsByText(toolbar: MaterialToolbar, sequence: CharSequence): ArrayList<TextView> {
            val arrayList = ArrayList<TextView>()
            for (index in 0 until toolbar.childCount) {
                val linearLayout = toolbar.getChildAt(index)
                if (linearLayout is TextView) {
                    // TextUtils.equals compares contents and treats two nulls as equal, so a null
                    // sequence matches TextViews whose text is null.
                    if (TextUtils.equals(linearLayout.text, sequence)) {
                        arrayList.add(linearLayout)
                    }
                }
            }
            return arrayList
        }

        /**
         * Returns the direct-child ImageButton whose drawable is the toolbar's navigation icon, or
         * null.
         */
        @JvmStatic
        fun findNavigationButton(toolbar: Toolbar): ImageButton? {
            val navigationIcon = toolbar.navigationIcon ?: return null
            val childCount = toolbar.childCount
            for (index in 0 until childCount) {
                val linearLayout = toolbar.getChildAt(index)
                // Drawables are compared by identity with ===, so an equal but separate drawable
                // object does not match.
                if ((linearLayout is ImageButton) && linearLayout.getDrawable() === navigationIcon) {
                    return linearLayout
                }
            }
            return null
        }

        /**
         * Returns the first direct child that is an ActionMenuView, or null. Deeper descendants
         * are not searched.
         */
        @JvmStatic
        fun findActionMenuView(toolbar: Toolbar): ActionMenuView? {
            val childCount = toolbar.childCount
            var i = 0
            while (i < childCount) {
                val linearLayout = toolbar.getChildAt(i)
                if (linearLayout is ActionMenuView) {
                    return linearLayout
                } else {
                    i++
                }
            }
            return null
        }

        /**
         * Returns element i of the IntArray stored under the second propagation key, or -1 when
         * the snapshot is null or has no such value.
         */
        @JvmStatic
        fun getVisibilityCenter(snapshot: TransitionSnapshot?, i: Int): Int {
            if (snapshot != null) {
                // A value under this key that is not an IntArray makes the cast throw
                // ClassCastException.
                val center = snapshot.values[visibilityPropagationKeys[1]] as IntArray?
                if (center != null) return center[i]
            }
            return -1
        }

        /**
         * Does something only when there is an input connection and the EditorInfo has no hint
         * text.
         */
        @JvmStatic
        fun walkUpViewParents(
            connection: InputConnection?,
            info: EditorInfo,
            view: TextView
        ) {
            if (connection != null && info.hintText == null) {
                // Walks up the view parents; nothing is read from them
                var parent = view.parent
                // The walk stops at the first parent that is not a View, which covers a null
                // parent.
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Turns a job state into a Result. A completed-exceptionally state becomes a failure with
         * its cause, and any other state, including null, becomes a success carrying that state.
         */
        @JvmStatic
        fun toResult(state: Any?): Result<Any?> {
            if (state is FailedState) {
                return Result.failure(state.cause)
            }
            return Result.success(state)
        }

        /**
         * Same failure handling as startCoroutineSafely, but for a continuation that already
         * exists. It is only intercepted and resumed with Unit.
         */
        @JvmStatic
        fun startInterceptedSafely(continuation: Continuation<Unit>, completion: ContinuationBase) {
            try {
                val intercepted = continuation.intercepted()
                DispatchUtils.resumeCancellable(Result.success(Unit), intercepted)
            } catch (th: Throwable) {
                completion.resumeWith(Result.failure(th))
                throw th
            }
        }

        /**
         * Returns the nearest caller frame that is an UndispatchedTask and records the context
         * with oldValue in its ThreadLocal. Returns null when nothing applies.
         */
        @JvmStatic
        fun findUndispatchedCoroutine(
            continuation: Continuation<*>,
            context: CoroutineContext,
            oldValue: Any?
        ): UndispatchedTask? {
            var undispatched: UndispatchedTask? = null
            // The search runs only for stack-frame continuations whose context carries the
            // undispatched marker. Otherwise the result is null without walking.
            if (continuation is CoroutineStackFrame && context[UndispatchedMarker.MARKER] != null) {
                var frame: CoroutineStackFrame = continuation
                // The walk moves up through callerFrame and stops at the first UndispatchedTask,
                // at a DispatchedScopeTask, or at a null caller. Example: frames
                // A→B(UndispatchedTask)→C give B. Frames A→D(DispatchedScopeTask)→B give null,
                // because the walk stops at D.
                while (frame !is DispatchedScopeTask) {
                    frame = frame.callerFrame ?: break
                    if (frame is UndispatchedTask) {
                        undispatched = frame
                        break
                    }
                }
                // The starting continuation itself is never returned, because the first check
                // happens only after moving to its caller.
                undispatched?.threadStateToRecover?.set(context to oldValue)
                return undispatched
            }
            return undispatched
        }

        /**
         * Returns a cancellable waiter for the continuation, reusing a claimed one when possible.
         */
        @JvmStatic
        fun obtainCancellableContinuation(continuation: Continuation<*>): CancellableWaiter {
            // Continuations that are not reusable holders always get a new waiter, built with mode
            // 1.
            if (continuation !is ReusableContinuationHolder) {
                return CancellableWaiter(1, continuation)
            }
            // A reusable waiter is returned only when it is claimed and tryReuse reports success.
            // A claimed one that fails tryReuse is dropped.
            val reusable = continuation.claimReusableContinuation()
            if (reusable != null) {
                val usable = if (!reusable.tryReuse()) null else reusable
                if (usable != null) return usable
            }
            // When reuse fails, a new waiter is built with mode 2 instead of the mode 1 used
            // above.
            return CancellableWaiter(2, continuation)
        }

        /**
         * Chooses a channel class from capacity and overflow. Bit 2 of defaultsMask resets
         * overflow to 1 first. Example: createChannel(5, 3, 2) forces overflow to 1 and returns
         * BoundedChannel(5, 1).
         */
        @JvmStatic
        fun createChannel(capacity: Int, overflow: Int, defaultsMask: Int): ChannelBase {
            var onBufferOverflow = overflow
            if ((defaultsMask and 2) != 0) {
                onBufferOverflow = 1
            }
            // Special capacities -2, -1, 0 and Int.MAX_VALUE are handled before the general case.
            // Any other value, including other negatives, falls to the last branch.
            return when (capacity) {
                -2 -> {
                    // With overflow 1, the buffer uses ChannelDefaults.DEFAULT_BUFFER. Any other
                    // overflow shrinks the buffer to 1.
                    val size = if (onBufferOverflow == 1) ChannelDefaults.DEFAULT_BUFFER else 1
                    BoundedChannel(size, onBufferOverflow)
                }
                -1 -> {
                    // Per the error message, -1 is CONFLATED, and it accepts only overflow 1.
                    // Example: createChannel(-1, 2, 0) throws IllegalArgumentException.
                    if (onBufferOverflow != 1) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    LatestValueChannel()
                }
                // Capacity 0 gives SimpleChannel(1) for overflow 1, and otherwise a one-slot
                // BoundedChannel that keeps the overflow.
                0 -> if (onBufferOverflow == 1) SimpleChannel(1) else BoundedChannel(1, onBufferOverflow)
                // Int.MAX_VALUE always gives SimpleChannel(0), whatever the overflow value.
                Int.MAX_VALUE -> SimpleChannel(0)
                else -> if (capacity == 1 && onBufferOverflow == 2) LatestValueChannel() else BoundedChannel(capacity, onBufferOverflow)
            }
        }

        /** Registers [onBack] with the nearest back dispatcher owner while [enabled] is true. */
        @Composable
        @JvmStatic
        fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
            // rememberUpdatedState lets the remembered callback always reach the newest onBack
            // lambda without being rebuilt on recomposition.
            val currentOnBack = rememberUpdatedState(onBack)
            // The callback is created once, for the first composition, with the enabled value that
            // applies at that time.
            val backCallback = remember { BackCallback(enabled, currentOnBack) }
            // The BackCallbackEnabler is rebuilt only when the callback or enabled changes.
            // SideEffect runs it after each successful composition.
            val enableEffect = remember(backCallback, enabled) { BackCallbackEnabler(backCallback, enabled) }
            SideEffect(enableEffect)
            // The owner is resolved in order: the composition local, then the view tree, then the
            // Context wrapper chain.
            var owner: BackDispatcherOwner? = BackDispatcherLocals.LOCAL_OWNER.current
            // From LocalView, the parentView step repeats up the tree, and the first non-null
            // result of backDispatcherOwnerOf is used.
            if (owner == null) {
                owner = generateSequence(LocalView.current, SharedLambdas.parentView)
                    .mapNotNull(SharedLambdas.backDispatcherOwnerOf)
                    .firstOrNull()
            }
            // Context wrappers are unwrapped until one is a back dispatcher owner. The loop also
            // stops at the first context that is not a wrapper.
            if (owner == null) {
                var context: Context? = LocalContext.current
                while (context is ContextWrapper && context !is BackDispatcherOwner) {
                    context = context.baseContext
                }
                // After the loop, a ContextWrapper can only be one that is also an owner, so the
                // cast cannot fail. A plain base context gives null.
                owner = if (context is ContextWrapper) context as BackDispatcherOwner else null
            }
            // When none of the three lookups finds an owner, composition fails with
            // IllegalStateException.
            if (owner == null) {
                throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            }
            val backDispatcher = owner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // The registration effect is keyed on the lifecycle owner and the dispatcher, so a
            // change to either disposes the old registration and runs the new one.
            DisposableEffect(
                lifecycleOwner,
                backDispatcher,
                BackCallbackRegistration(backDispatcher, lifecycleOwner, backCallback)
            )
        }

        /** Adds the solver constraints for every chain of [container] in the given orientation. */
        @JvmStatic
        fun applyChainConstraints(
            container: WidgetContainer,
            system: LinearSolver,
            widgets: ArrayList<LayoutWidget>?,
            orientation: Int
        ) {
            // Anchor index offset is the begin side and offset + 1 is the end side. Horizontal
            // uses 0 and 1, vertical uses 2 and 3.
            val offset: Int
            val chainCount: Int
            val chains: Array<ChainInfo>
            if (orientation == 0) {
                chainCount = container.horizontalChainCount
                chains = container.horizontalChains
                offset = 0
            } else {
                chainCount = container.verticalChainCount
                chains = container.verticalChains
                offset = 2
            }
            // Only the first chainCount entries of the chains array are read, so slots past the
            // count are ignored.
            for (chainIndex in 0 until chainCount) {
                val chain = chains[chainIndex]
                val defined = chain.defined
                val first = chain.first
                val matchConstraint = SizeBehaviour.MATCH_CONSTRAINT
                // The first pass runs once per chain. The defined flag set after it makes later
                // calls reuse the collected data.
                if (!defined) {
                    // First pass: collect visible, match-constraint and weighted widgets of the chain
                    val chainOrientation = chain.orientation
                    // anchorOffset follows the same scheme using the chain's own orientation.
                    // Example: vertical gives anchor 2 as begin and anchor 3 as end.
                    val anchorOffset = chainOrientation * 2
                    var widget = first
                    var previous = widget
                    var done = false
                    // The walk follows a link only when this widget's end targets the next widget
                    // and that widget's begin targets back. A one-sided link ends the chain there.
                    while (!done) {
                        chain.visibleWidgets++
                        val nextInChain = widget.nextInChain
                        val anchors = widget.mListAnchors
                        // The widget's next-in-chain and next-match links are cleared before being
                        // rebuilt, so links left from an earlier layout do not survive.
                        nextInChain[chainOrientation] = null
                        widget.nextMatchInChain[chainOrientation] = null
                        // Widgets with visibility 8 are still walked and linked, but they add
                        // nothing to the first or last visible entries, the match counts or the
                        // weights.
                        if (widget.visibility != 8) {
                            widget.prepareForChain(chainOrientation)
                            anchors[anchorOffset].getMargin()
                            val endOffset = anchorOffset + 1
                            anchors[endOffset].getMargin()
                            anchors[anchorOffset].getMargin()
                            anchors[endOffset].getMargin()
                            if (chain.firstVisible == null) {
                                chain.firstVisible = widget
                            }
                            chain.lastVisible = widget
                            val behaviour = widget.dimensionBehaviours[chainOrientation]
                            if (behaviour == matchConstraint) {
                                val mode = widget.matchConstraintModes[chainOrientation]
                                // Only match-constraint modes 0, 2 and 3 count toward
                                // matchWidgetCount. Weights add to totalWeight only when they are
                                // positive.
                                if (mode == 0 || mode == 3 || mode == 2) {
                                    chain.matchWidgetCount++
                                    val weight = widget.weights[chainOrientation]
                                    if (weight > 0.0f) {
                                        chain.totalWeight += weight
                                    }
                                    // Only modes 0 and 3 join weightedWidgets. A negative weight
                                    // marks the chain as having undefined weights, and any other
                                    // weight marks it as having defined weights.
                                    if (widget.visibility != 8 && behaviour == matchConstraint && (mode == 0 || mode == 3)) {
                                        if (weight < 0.0f) {
                                            chain.hasUndefinedWeights = true
                                        } else {
                                            chain.hasDefinedWeights = true
                                        }
                                        if (chain.weightedWidgets == null) {
                                            chain.weightedWidgets = ArrayList()
                                        }
                                        chain.weightedWidgets.add(widget)
                                    }
                                    // Match widgets are linked in walk order through
                                    // nextMatchInChain, from firstMatch to lastMatch.
                                    if (chain.firstMatch == null) {
                                        chain.firstMatch = widget
                                    }
                                    val lastMatch = chain.lastMatch
                                    if (lastMatch != null) {
                                        lastMatch.nextMatchInChain[chainOrientation] = widget
                                    }
                                    chain.lastMatch = widget
                                }
                                if (chainOrientation == 0) {
                                    if (widget.matchDefaultWidth == 0 && widget.matchMinWidth == 0) {
                                        widget.matchMaxWidth
                                    }
                                } else if (widget.matchDefaultHeight == 0 && widget.matchMinHeight == 0) {
                                    widget.matchMaxHeight
                                }
                            }
                        }
                        // Each widget links from its predecessor, including widgets with
                        // visibility 8. The first widget is its own previous, so it gets no
                        // incoming link.
                        if (previous !== widget) {
                            previous.nextInChain[chainOrientation] = widget
                        }
                        // The same two-way check as in the outer walk decides whether the chain
                        // continues.
                        val target = anchors[anchorOffset + 1].target
                        var next: LayoutWidget?
                        if (target != null) {
                            next = target.owner
                            val backTarget = next.mListAnchors[anchorOffset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        // When the walk ends, widget is still the final widget, which is why
                        // chain.last can be taken from it after the loop.
                        if (next == null) {
                            next = widget
                            done = true
                        }
                        previous = widget
                        widget = next
                    }
                    val firstVisible = chain.firstVisible
                    if (firstVisible != null) {
                        firstVisible.mListAnchors[anchorOffset].getMargin()
                    }
                    val lastVisible = chain.lastVisible
                    if (lastVisible != null) {
                        lastVisible.mListAnchors[anchorOffset + 1].getMargin()
                    }
                    chain.last = widget
                    // In a horizontal right-to-left chain the head is the last widget. Otherwise
                    // it is the first. Bias and chain style are read from the head.
                    if (chainOrientation == 0 && chain.isRtl) {
                        chain.head = widget
                    } else {
                        chain.head = first
                    }
                    // Weights are complex only when both a negative and a non-negative weight
                    // appear among weighted widgets.
                    chain.hasComplexWeights = chain.hasDefinedWeights && chain.hasUndefinedWeights
                }
                chain.defined = true
                // A null widgets list applies every chain. Otherwise a chain is constrained only
                // when the list contains its first widget.
                if (widgets == null || widgets.contains(first)) {
                    val last = chain.last
                    val firstVisible = chain.firstVisible
                    var lastVisible = chain.lastVisible
                    val head = chain.head
                    var totalWeight = chain.totalWeight
                    val containerBehaviours = container.dimensionBehaviours
                    val containerAnchors = container.mListAnchors
                    // A wrap-content container gets extra constraints that keep chain anchors
                    // inside its bounds.
                    val isWrapContent = containerBehaviours[orientation] == SizeBehaviour.WRAP_CONTENT
                    // The head's chain style decides the branch below: 0 is spread, 1 is spread
                    // inside and 2 is packed.
                    val style = if (orientation == 0) head.horizontalChainStyle else head.verticalChainStyle
                    val isChainSpread = style == 0
                    val isChainSpreadInside = style == 1
                    val isChainPacked = style == 2

                    // Connect each widget to its predecessor
                    var widget = first
                    var done = false
                    // Every widget in the chain, including those with visibility 8, gets a begin
                    // constraint toward its begin target.
                    while (!done) {
                        val anchors = widget.mListAnchors
                        val begin = anchors[offset]
                        // Packed chains start at strength 1 and others at 4. Later rules raise
                        // this for specific widgets.
                        var strength = if (isChainPacked) 1 else 4
                        var margin = begin.getMargin()
                        val isMatchZero = widget.dimensionBehaviours[orientation] == matchConstraint &&
                            widget.matchConstraintModes[orientation] == 0
                        val beginTarget = begin.target
                        // For widgets after the first, the target anchor's margin is added.
                        // Example: begin margin 8 with target margin 4 gives 12.
                        if (beginTarget != null && widget !== first) {
                            margin = beginTarget.getMargin() + margin
                        }
                        // In a packed chain, widgets after the first and first-visible ones are
                        // held at strength 8.
                        if (isChainPacked && widget !== first && widget !== firstVisible) {
                            strength = 8
                        }
                        val target = begin.target
                        if (target != null) {
                            // The first visible widget gets the greater-than at strength 6, and
                            // the others get it at 8.
                            if (widget === firstVisible) {
                                system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6)
                            } else {
                                system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8)
                            }
                            // A match-constraint widget in mode 0 in a non-packed chain is eased
                            // to strength 5.
                            if (isMatchZero && !isChainPacked) {
                                strength = 5
                            }
                            // A packed chain's first visible widget whose forceStrongStart is set
                            // for this orientation uses strength 5 for the equality instead.
                            val equalityStrength = if (widget === firstVisible && isChainPacked && widget.forceStrongStart[orientation]) 5 else strength
                            system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, equalityStrength)
                        }
                        // Match-constraint widgets with visibility other than 8 get end ≥ begin,
                        // and every begin gets ≥ the container's begin.
                        if (isWrapContent) {
                            if (widget.visibility != 8 && widget.dimensionBehaviours[orientation] == matchConstraint) {
                                system.addGreaterThan(anchors[offset + 1].solverVariable, anchors[offset].solverVariable, 0, 5)
                            }
                            system.addGreaterThan(anchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8)
                        }
                        val endTarget = anchors[offset + 1].target
                        var next: LayoutWidget?
                        if (endTarget != null) {
                            next = endTarget.owner
                            val backTarget = next.mListAnchors[offset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        if (next != null) {
                            widget = next
                        } else {
                            done = true
                        }
                    }
                    // The last visible widget's end is constrained only when the chain's last
                    // widget has an end target.
                    if (lastVisible != null) {
                        val lastAnchors = last.mListAnchors
                        val endIndex = offset + 1
                        if (lastAnchors[endIndex].target != null) {
                            val end = lastVisible.mListAnchors[endIndex]
                            // A mode-0 match-constraint last widget in a non-packed chain, pinned
                            // to the container, is held to that end at strength 5. A packed chain
                            // pinned to the container is held at strength 4.
                            if (lastVisible.dimensionBehaviours[orientation] == matchConstraint &&
                                lastVisible.matchConstraintModes[orientation] == 0 &&
                                !isChainPacked && end.target.owner === container
                            ) {
                                system.addEquality(end.solverVariable, end.target.solverVariable, -end.getMargin(), 5)
                            } else if (isChainPacked) {
                                val endTarget = end.target
                                if (endTarget.owner === container) {
                                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 4)
                                }
                            }
                            // The last visible end must stay at or before the last widget's end
                            // target, minus the margin, at strength 6.
                            system.addLowerThan(end.solverVariable, last.mListAnchors[endIndex].target.solverVariable, -end.getMargin(), 6)
                        }
                    }
                    // In wrap-content mode the container's end must reach past the last widget's
                    // end plus its margin.
                    if (isWrapContent) {
                        val endIndex = offset + 1
                        val containerEnd = containerAnchors[endIndex].solverVariable
                        val lastEnd = last.mListAnchors[endIndex]
                        system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.getMargin(), 8)
                    }

                    // Distribute space between weighted widgets
                    val weighted = chain.weightedWidgets
                    // Weights are linked pairwise only when the chain has at least two weighted
                    // widgets.
                    if (weighted != null) {
                        val count = weighted.size
                        if (count > 1) {
                            // With only undefined weights, totalWeight becomes the match-widget
                            // count, so each widget counts as weight 1.
                            if (chain.hasUndefinedWeights && !chain.hasComplexWeights) {
                                totalWeight = chain.matchWidgetCount.toFloat()
                            }
                            var previousMatch: LayoutWidget? = null
                            var previousWeight = 0.0f
                            for (i in 0 until count) {
                                val match = weighted[i]
                                val matchAnchors = match.mListAnchors
                                var weight = match.weights[orientation]
                                // A negative weight in a complex chain gives that widget zero size
                                // and skips it. Otherwise it is treated as weight 1.
                                if (weight < 0.0f) {
                                    if (chain.hasComplexWeights) {
                                        system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 4)
                                        continue
                                    }
                                    weight = 1.0f
                                }
                                // A zero-weight widget is fixed at zero size at strength 8 and
                                // does not become the previous match.
                                if (weight == 0.0f) {
                                    system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 8)
                                } else {
                                    // Each weighted widget after the first is tied to the previous
                                    // one with a row whose sum is zero.
                                    if (previousMatch != null) {
                                        val previousAnchors = previousMatch.mListAnchors
                                        val previousBegin = previousAnchors[offset].solverVariable
                                        val endIndex = offset + 1
                                        val previousEnd = previousAnchors[endIndex].solverVariable
                                        val begin = matchAnchors[offset].solverVariable
                                        val end = matchAnchors[endIndex].solverVariable
                                        val row = system.createRow()
                                        row.constantValue = 0.0f
                                        // With different weights, the row says previous size =
                                        // ratio × this size, where the ratio is previousWeight /
                                        // weight. Example: weights 1 then 2 give ratio 0.5, so the
                                        // first is half the size of the second.
                                        if (totalWeight != 0.0f && previousWeight != weight) {
                                            if (previousWeight == 0.0f) {
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                            } else if (weight == 0.0f) {
                                                row.variables.put(begin, 1.0f)
                                                row.variables.put(end, -1.0f)
                                            } else {
                                                // totalWeight cancels out, so the ratio depends only
                                                // on the two weights.
                                                val ratio = previousWeight / totalWeight / (weight / totalWeight)
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                                row.variables.put(end, ratio)
                                                row.variables.put(begin, -ratio)
                                            }
                                        } else {
                                            // With equal weights, or a total of zero, the row
                                            // makes the two sizes equal.
                                            row.variables.put(previousBegin, 1.0f)
                                            row.variables.put(previousEnd, -1.0f)
                                            row.variables.put(end, 1.0f)
                                            row.variables.put(begin, -1.0f)
                                        }
                                        system.addRow(row)
                                    }
                                    previousWeight = weight
                                    previousMatch = match
                                }
                            }
                        }
                    }

                    // A single visible widget or a packed chain is centered as one block between
                    // the chain's outer targets.
                    if (firstVisible != null && (firstVisible === lastVisible || isChainPacked)) {
                        // Single visible widget or packed chain: center with the head's bias
                        val begin = first.mListAnchors[offset]
                        val lastAnchors = last.mListAnchors
                        val endIndex = offset + 1
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target?.solverVariable
                        val endTarget = end.target?.solverVariable
                        val firstBegin = firstVisible.mListAnchors[offset]
                        // The end side uses the last visible widget, so trailing widgets with
                        // visibility 8 do not shift the block.
                        if (lastVisible != null) {
                            end = lastVisible.mListAnchors[endIndex]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val bias = if (orientation == 0) head.horizontalBias else head.verticalBias
                            val beginMargin = firstBegin.getMargin()
                            val endMargin = end.getMargin()
                            // Centering uses the head's bias for this orientation, at strength 7,
                            // and only when both outer targets exist.
                            system.addCentering(firstBegin.solverVariable, beginTarget, beginMargin, bias, endTarget, end.solverVariable, endMargin, 7)
                        }
                    } else if (isChainSpread && firstVisible != null) {
                        // Spread: each visible widget is centered at 0.5 between its previous
                        // visible neighbour and its next visible neighbour.
                        val matchCount = chain.matchWidgetCount
                        // Strength 8 applies when every counted widget is match-constraint, and 5
                        // otherwise.
                        val applyFixedEquality = matchCount > 0 && chain.visibleWidgets == matchCount
                        var current: LayoutWidget? = firstVisible
                        var previousVisible = firstVisible
                        while (current != null) {
                            val currentAnchors = current.mListAnchors
                            var next = current.nextInChain[orientation]
                            // Widgets with visibility 8 are skipped when finding the next
                            // neighbour.
                            while (next != null && next.visibility == 8) {
                                next = next.nextInChain[orientation]
                            }
                            // A widget is constrained only when it has a visible successor or is
                            // the last visible one.
                            if (next != null || current === lastVisible) {
                                val beginAnchor = currentAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                var beginTarget = beginAnchor.target?.solverVariable
                                // The begin target is the previous visible widget's end. For the
                                // first visible widget, it is the first widget's outer begin
                                // target.
                                if (previousVisible !== current) {
                                    beginTarget = previousVisible.mListAnchors[offset + 1].solverVariable
                                } else if (current === firstVisible) {
                                    beginTarget = first.mListAnchors[offset].target?.solverVariable
                                }
                                val beginMargin = beginAnchor.getMargin()
                                val endIndex = offset + 1
                                var endMargin = currentAnchors[endIndex].getMargin()
                                val nextAnchor: WidgetAnchor?
                                val nextVariable: SolverVar?
                                if (next != null) {
                                    nextAnchor = next.mListAnchors[offset]
                                    nextVariable = nextAnchor.solverVariable
                                } else {
                                    nextAnchor = last.mListAnchors[endIndex].target
                                    nextVariable = nextAnchor?.solverVariable
                                }
                                val end = currentAnchors[endIndex].solverVariable
                                if (nextAnchor != null) {
                                    endMargin += nextAnchor.getMargin()
                                }
                                var margin = previousVisible.mListAnchors[endIndex].getMargin() + beginMargin
                                if (begin != null && beginTarget != null && nextVariable != null && end != null) {
                                    if (current === firstVisible) {
                                        margin = firstVisible.mListAnchors[offset].getMargin()
                                    }
                                    if (current === lastVisible) {
                                        endMargin = lastVisible.mListAnchors[endIndex].getMargin()
                                    }
                                    // The first and last visible widgets use only their own outer
                                    // margins, not the sums of neighbouring margins.
                                    system.addCentering(begin, beginTarget, margin, 0.5f, nextVariable, end, endMargin, if (applyFixedEquality) 8 else 5)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                    } else if (isChainSpreadInside && firstVisible != null) {
                        val matchCount = chain.matchWidgetCount
                        val applyFixedEquality = matchCount > 0 && chain.visibleWidgets == matchCount
                        var current: LayoutWidget? = firstVisible
                        var previousVisible = firstVisible
                        while (current != null) {
                            val currentAnchors = current.mListAnchors
                            var next = current.nextInChain[orientation]
                            while (next != null && next.visibility == 8) {
                                next = next.nextInChain[orientation]
                            }
                            // The first and last visible widgets, and widgets without a visible
                            // successor, are skipped here.
                            if (current !== firstVisible && current !== lastVisible && next != null) {
                                // When the next visible widget is the last one, the centering uses
                                // the last visible widget's begin anchor.
                                if (next === lastVisible) {
                                    next = null
                                }
                                val beginAnchor = currentAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                val previousAnchors = previousVisible.mListAnchors
                                val endIndex = offset + 1
                                val beginTarget = previousAnchors[endIndex].solverVariable
                                val beginMargin = beginAnchor.getMargin()
                                var endMargin = currentAnchors[endIndex].getMargin()
                                val nextAnchor: WidgetAnchor?
                                val nextVariable: SolverVar?
                                val endTarget: SolverVar?
                                if (next != null) {
                                    nextAnchor = next.mListAnchors[offset]
                                    nextVariable = nextAnchor.solverVariable
                                    endTarget = nextAnchor.target?.solverVariable
                                } else {
                                    nextAnchor = lastVisible.mListAnchors[offset]
                                    nextVariable = nextAnchor?.solverVariable
                                    endTarget = currentAnchors[endIndex].solverVariable
                                }
                                if (nextAnchor != null) {
                                    endMargin += nextAnchor.getMargin()
                                }
                                val margin = previousVisible.mListAnchors[endIndex].getMargin() + beginMargin
                                // Strength 8 when every counted widget is match-constraint, and 4
                                // otherwise.
                                val strength = if (applyFixedEquality) 8 else 4
                                if (begin != null && beginTarget != null && nextVariable != null && endTarget != null) {
                                    system.addCentering(begin, beginTarget, margin, 0.5f, nextVariable, endTarget, endMargin, strength)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                        // The ends are pinned at strength 5. With a single visible widget, it is
                        // centered between both outer targets instead.
                        val firstBegin = firstVisible.mListAnchors[offset]
                        val beginTarget = first.mListAnchors[offset].target
                        val lastAnchors = lastVisible.mListAnchors
                        val endIndex = offset + 1
                        val lastEnd = lastAnchors[endIndex]
                        val endTarget = last.mListAnchors[endIndex].target
                        // The begin pin or centering is added only when the first widget has an
                        // outer begin target.
                        if (beginTarget != null) {
                            if (firstVisible !== lastVisible) {
                                system.addEquality(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.getMargin(), 5)
                            } else if (endTarget != null) {
                                system.addCentering(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.getMargin(), 0.5f, lastEnd.solverVariable, endTarget.solverVariable, lastEnd.getMargin(), 5)
                            }
                        }
                        // The end pin uses the negated end margin, so the margin lies inside the
                        // target.
                        if (endTarget != null && firstVisible !== lastVisible) {
                            system.addEquality(lastEnd.solverVariable, endTarget.solverVariable, -lastEnd.getMargin(), 5)
                        }
                    }
                    // Spread and spread-inside chains with several visible widgets also get an
                    // overall centering between the outer targets, at strength 5.
                    if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible !== lastVisible) {
                        val firstAnchors = firstVisible.mListAnchors
                        val begin = firstAnchors[offset]
                        if (lastVisible == null) {
                            lastVisible = firstVisible
                        }
                        val lastAnchors = lastVisible.mListAnchors
                        val endIndex = offset + 1
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target?.solverVariable
                        var endTarget = end.target?.solverVariable
                        // When the last widget is not the last visible one, the end target comes
                        // from the actual last widget.
                        if (last !== lastVisible) {
                            endTarget = last.mListAnchors[endIndex].target?.solverVariable
                        }
                        if (firstVisible === lastVisible) {
                            end = firstAnchors[endIndex]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val beginMargin = begin.getMargin()
                            val endMargin = lastAnchors[endIndex].getMargin()
                            system.addCentering(begin.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.solverVariable, endMargin, 5)
                        }
                    }
                }
            }
        }

        /**
         * Saves the application locales string as a small XML record in app-private storage.
         */
        @JvmStatic
        fun writeApplicationLocales(context: Context, locales: String) {
            // An empty string deletes the record instead of writing an empty attribute.
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            val stream: FileOutputStream
            try {
                // Mode 0 replaces any earlier contents. If the file cannot be opened, the method
                // returns without writing.
                stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
            } catch (e: FileNotFoundException) {
                return
            }
            // The document is written as a single locales element whose application_locales
            // attribute holds the string. Errors while writing are swallowed, and the stream is
            // closed in finally.
            val serializer = Xml.newSerializer()
            try {
                serializer.setOutput(stream, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
            } catch (e: Exception) {
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * Reads back the string saved by writeApplicationLocales. Returns an empty string when the
         * file is missing or unreadable.
         */
        @JvmStatic
        fun readApplicationLocales(context: Context): String {
            var locales = ""
            val stream: FileInputStream
            try {
                // A missing file returns the empty string without deleting anything.
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                return locales
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(stream, "UTF-8")
                // The starting depth is read before the first next(), so only an end tag at that
                // depth or shallower ends the scan.
                val depth = parser.depth
                while (true) {
                    val next = parser.next()
                    // The scan stops at END_DOCUMENT or at a closing tag at or above the starting
                    // depth.
                    if (next == XmlPullParser.END_DOCUMENT || next == XmlPullParser.END_TAG && parser.depth <= depth) {
                        break
                    }
                    // Closing tags and text are skipped, so only start tags reach the name check.
                    if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT) {
                        continue
                    }
                    // The first locales start tag supplies the attribute, and the scan ends there.
                    if (parser.name == "locales") {
                        locales = parser.getAttributeValue(null, "application_locales")
                        break
                    }
                }
            } catch (e: XmlPullParserException) {
            } catch (e: IOException) {
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            // An empty result deletes the record, so an empty or unreadable file is not kept.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return locales
        }

        /** Plays all animators together, led by an empty animator that spans the longest one. */
        @JvmStatic
        fun playAllTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
            // Walks the animators to find the longest span. Example: 200 ms with a 100 ms delay
            // and 250 ms with no delay give 300 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = maxOf(totalDuration, animator.duration + startDelay)
            }
            // An int animator from 0 to 0 changes nothing, so the spacer only contributes its
            // duration.
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            // The spacer is inserted at index 0 of the caller's own list, so the list now holds
            // one more animator.
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        /**
         * Installs a StateListAnimator that animates elevation as the layout's states change.
         */
        @JvmStatic
        fun applyLiftElevation(layout: AppBarLayout, elevation: Float) {
            val duration = layout.resources.getInteger(R.integer.app_bar_elevation_anim_duration)
            val animator = StateListAnimator()
            // A negative id in a state set means that state must be absent. This first set matches
            // enabled, liftable and not lifted, and animates elevation to 0.
            val liftableStates = intArrayOf(android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted)
            val liftableAnimator = ObjectAnimator.ofFloat(layout, "elevation", 0.0f)
            val animDuration = duration.toLong()
            animator.addState(liftableStates, liftableAnimator.setDuration(animDuration))
            // The enabled-only state is added second because StateListAnimator uses the first
            // matching state. Liftable, unlifted layouts therefore stop at the earlier entry.
            animator.addState(
                intArrayOf(android.R.attr.state_enabled),
                ObjectAnimator.ofFloat(layout, "elevation", elevation).setDuration(animDuration)
            )
            // The empty state set matches every state, so it is added last and snaps elevation to
            // 0 immediately.
            animator.addState(IntArray(0), ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(0L))
            layout.stateListAnimator = animator
        }

        /**
         * Animates the reveal info and the platform circular reveal together, from the view's
         * current radius to endRadius.
         */
        @JvmStatic
        fun createCircularReveal(view: RevealableView, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
            val revealAnimator = ObjectAnimator.ofObject(
                view,
                RevealProperties.REVEAL,
                RevealEvaluators.REVEAL_INFO,
                RevealState(centerX, centerY, endRadius)
            )
            // The current reveal info is required for the start radius. A null value throws, after
            // the reveal animator has already been created.
            val revealInfo = view.revealInfo
                ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val startRadius = revealInfo.radius
            // The platform reveal takes integer centre coordinates, so centerX and centerY are
            // truncated. Example: 10.9 becomes 10.
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                view as View,
                centerX.toInt(),
                centerY.toInt(),
                startRadius,
                endRadius
            )
            val set = AnimatorSet()
            set.playTogether(revealAnimator, circularReveal)
            return set
        }

        /** Deletes the files below [file]; directories themselves are kept. */
        @JvmStatic
        fun deleteFilesRecursively(file: File): Boolean {
            // A directory is walked child by child, and the result is the logical AND of every
            // child's result.
            if (file.isDirectory) {
                // A null listing, such as from an unreadable directory, makes the result false
                // without visiting children.
                val files = file.listFiles() ?: return false
                var success = true
                for (child in files) {
                    // The recursive call is evaluated before && success, so every child is still
                    // visited after an earlier failure.
                    success = deleteFilesRecursively(child) && success
                }
                return success
            }
            // A plain file returns true once delete() has been called.
            file.delete()
            return true
        }

        /**
         * Turns Z-ordered drawing on or off for a Canvas, using different mechanisms for different
         * API levels.
         */
        @JvmStatic
        fun setCanvasZEnabled(canvas: Canvas, enabled: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            // API 29 and newer use the public enableZ or disableZ call.
            if (sdk >= 29) {
                if (enabled) {
                    canvas.enableZ()
                    return
                }
                canvas.disableZ()
                return
            }
            // API 28 always throws IllegalStateException.
            if (sdk == 28) {
                throw IllegalStateException("This method doesn't work on Pie!")
            }
            // Below API 28, the two hidden Canvas methods are looked up reflectively once and kept
            // in the companion fields.
            if (!barrierMethodsFetched) {
                try {
                    val reorderBarrier = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    insertReorderBarrierMethod = reorderBarrier
                    reorderBarrier.isAccessible = true
                    val inorderBarrier = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    insertInorderBarrierMethod = inorderBarrier
                    inorderBarrier.isAccessible = true
                } catch (e: NoSuchMethodException) {
                }
                // The fetched flag is set even when the lookup fails, so failed lookups are not
                // retried on later calls.
                barrierMethodsFetched = true
            }
            // Enabling inserts a reorder barrier and disabling inserts an inorder barrier. A null
            // method makes the call a silent no-op.
            try {
                if (enabled) {
                    insertReorderBarrierMethod?.invoke(canvas)
                }
                if (!enabled) {
                    insertInorderBarrierMethod?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the invoked method is rethrown as a RuntimeException
                // that wraps the original cause. Access errors are ignored.
                throw RuntimeException(e.cause)
            }
        }

        /**
         * Returns whatever the DrawableLoader instance returns for this context and resource id.
         */
        @JvmStatic
        fun getDrawableCompat(context: Context, resId: Int): Drawable? =
            DrawableLoader.getInstance().getDrawable(context, resId)
    }

    /**
     * Subclasses turn a result code and an optional Intent into a result value.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    abstract fun putNext(waiter: FutureWaiter, next: FutureWaiter?)

    /**
     * putNext and putThread write the next waiter link and the thread of a FutureWaiter.
     * Subclasses choose how the write is done.
     */
    abstract fun putThread(waiter: FutureWaiter, thread: Thread?)

    /**
     * Returns a Boolean telling whether the listener was added to the future.
     */
    abstract fun addListener(future: FutureBase, listener: FutureListener?): Boolean

    /**
     * Compare-and-set hooks: each replaces expect with update on the future and returns whether
     * the swap happened.
     */
    abstract fun casValue(future: FutureBase, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureBase, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    /**
     * Subclasses add the shape segment for the given angle and interpolation to path.
     */
    abstract fun buildPath(path: ShapePath, angle: Float, interpolation: Float)

    /**
     * Subclasses build an appear animation for the transition from the start and end snapshots.
     * The return value is a Long.
     */
    abstract fun createAppearAnimator(
        sceneRoot: ViewGroup,
        transition: Transition,
        startValues: TransitionSnapshot?,
        endValues: TransitionSnapshot?
    ): Long
}
