@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

import android.app.Activity
import android.app.Application
import android.os.ext.SdkExtensions
import android.window.BackEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM

// Names under which the library copies in this package refer to public androidx / kotlinx classes.
typealias Lifecycle = androidx.lifecycle.Lifecycle
typealias LifecycleOwner = androidx.lifecycle.LifecycleOwner
typealias LifecycleObserver = androidx.lifecycle.LifecycleObserver
typealias LifecycleEvent = Lifecycle.Event
typealias Event = Lifecycle.Event
typealias LifecycleState = Lifecycle.State
typealias Observer = androidx.lifecycle.LifecycleEventObserver
typealias ExtrasKey = androidx.lifecycle.viewmodel.CreationExtras.Key<*>
typealias SavedStateProvider = androidx.savedstate.SavedStateRegistry.SavedStateProvider
typealias StateProvider = androidx.savedstate.SavedStateRegistry.SavedStateProvider
typealias StateRegistry = androidx.savedstate.SavedStateRegistry
typealias ProviderMap = androidx.arch.core.internal.SafeIterableMap<String, SavedStateProvider>
typealias ViewModelStoreProvider = ViewModelStoreOwner
typealias TaskExecutor = java.util.concurrent.Executor
typealias ReportDrawnCallback = () -> Unit
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope

// Library internals the copies name; reached through the file-level suppression above.
typealias ActivityLifecycleAdapter = androidx.lifecycle.EmptyActivityLifecycleCallbacks
typealias AppConfig = androidx.lifecycle.ReportFragment
typealias StateRecreator = androidx.savedstate.Recreator.SavedStateProvider
typealias HandlesViewModel = androidx.lifecycle.SavedStateHandlesVM

/** The view model that keeps the SavedStateHandles of this owner. */
internal fun ViewModelStoreOwner.getSavedStateHandlesViewModel(): HandlesViewModel = savedStateHandlesVM

/** ReportFragment's injection of the lifecycle-dispatching fragment into an activity. */
object ActivityTracker {
    fun attach(activity: Activity) {
        androidx.lifecycle.ReportFragment.injectIfNeededIn(activity)
    }
}

/** Registers activity callbacks on the activity itself (API 29+). */
object ActivityRegistrar {
    fun register(activity: Activity, callback: Application.ActivityLifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(callback)
    }
}

/** ProcessLifecycleOwner's listener for the activity that the report fragment was injected in. */
class OwnerCallback(private val owner: AppLifecycleOwner) :
    androidx.lifecycle.ReportFragment.ActivityInitializationListener {
    override fun onCreate() {}

    override fun onStart() {
        owner.startedCount++
        if (owner.startedCount == 1 && owner.stopEventPending) {
            owner.lifecycleRegistry.handleLifecycleEvent(Event.ON_START)
            owner.stopEventPending = false
        }
    }

    override fun onResume() {
        owner.activityResumed()
    }
}

/** Runnable posted by AppLifecycleOwner (kind 13): dispatches the delayed pause and stop. */
class TaskRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        val lifecycleOwner = owner as AppLifecycleOwner
        if (lifecycleOwner.resumedCount == 0) {
            lifecycleOwner.resumeEventPending = true
            lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Event.ON_PAUSE)
        }
        if (lifecycleOwner.startedCount == 0 && lifecycleOwner.resumeEventPending) {
            lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Event.ON_STOP)
            lifecycleOwner.stopEventPending = true
        }
    }
}

/** The state a lifecycle is in right after this event. */
fun Lifecycle.Event.targetState(): State2 =
    when (this) {
        Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_STOP -> State2.CREATED
        Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> State2.STARTED
        Lifecycle.Event.ON_RESUME -> State2.RESUMED
        Lifecycle.Event.ON_DESTROY -> State2.DESTROYED
        Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("$this has no target state")
    }

/** Reads the gesture state of a platform back event (API 34+). */
object BackEventReader {
    fun readTouchX(backEvent: BackEvent): Float = backEvent.touchX

    fun readTouchY(backEvent: BackEvent): Float = backEvent.touchY

    fun readProgress(backEvent: BackEvent): Float = backEvent.progress

    fun readSwipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}

/** Targets of BackCallbackWrapper kinds 0 and 1. */
interface BackHandler {
    fun handleBack()
}

interface BackAction {
    fun perform()
}

/** Reads the platform SDK extension versions (API 30+). */
object SdkExtensionReader {
    fun extensionVersion(sdk: Int): Int = SdkExtensions.getExtensionVersion(sdk)
}

/** R8 enum codes start at 1 (0 stands for null); this gives the ordinal of a code. */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(code: Int): Int = code - 1
}

/**
 * CreationExtras as the copies use it: keyed values for a view model factory. The library keeps its map internal,
 * so a subclass outside the library cannot reach it; this base holds its own.
 */
abstract class Extras {
    val map: MutableMap<ExtrasKey, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: androidx.lifecycle.viewmodel.CreationExtras.Key<T>): T?
}
