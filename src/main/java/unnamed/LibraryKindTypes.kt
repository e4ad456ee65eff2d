package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult
import kotlin.coroutines.CoroutineContext

// The library types named by the library kinds of SingletonLambda, DialogContentLambda and LazyListBuilder.

typealias ThreadContextElement<S> = kotlinx.coroutines.ThreadContextElement<S>

/** The thread-context values saved while a coroutine's elements are installed, and the elements themselves. */
class ThreadContextState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any?>(n)
    @JvmField val elements = arrayOfNulls<CoroutineContext.Element>(n)
    @JvmField var index = 0
}

/** A flow collector that knows the context it collects in. */
interface FlowCollectorContext {
    val collectContext: CoroutineContext
}

object CoroutineJobKey {
    val key: CoroutineContext.Key<*> = CoroutineJob.Key
}

/** A scoped coroutine: its job is a child of [parentHandle]'s parent. */
interface ScopeCoroutine : CoroutineJob {
    val parentHandle: ScopeParentHandle?
}

interface ScopeParentHandle {
    val parent: CoroutineJob?
}

/** Removes the back callback when its DisposableEffect leaves the composition. */
class DisposableResult(private val callback: OnBackPressedCallback, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}

/** The Handler-backed coroutine dispatcher of kotlinx-coroutines-android, by the handler it posts to. */
class HandlerDispatcher(@JvmField val handler: android.os.Handler)
