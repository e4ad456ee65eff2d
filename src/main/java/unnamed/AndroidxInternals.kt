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
typealias ExtrasKey = androidx.lifecycle.viewmodel.CreationExtras.Key<*>
typealias SavedStateProvider = androidx.savedstate.SavedStateRegistry.SavedStateProvider
typealias StateProvider = androidx.savedstate.SavedStateRegistry.SavedStateProvider
typealias StateRegistry = androidx.savedstate.SavedStateRegistry
typealias ProviderMap = androidx.arch.core.internal.SafeIterableMap<String, SavedStateProvider>
typealias ReportDrawnCallback = () -> Unit

// Library internals the copies name; reached through the file-level suppression above.
typealias ActivityLifecycleAdapter = androidx.lifecycle.EmptyActivityLifecycleCallbacks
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

/** The state a lifecycle is in right after this event. */
fun Lifecycle.Event.targetState(): ObserverState =
    when (this) {
        Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_STOP -> ObserverState.CREATED
        Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> ObserverState.STARTED
        Lifecycle.Event.ON_RESUME -> ObserverState.RESUMED
        Lifecycle.Event.ON_DESTROY -> ObserverState.DESTROYED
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

/** Base of ViewHolder.java: a RecyclerView holder of one item view. */
abstract class ViewHolderBase(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

// Solver classes of LinearSystemGoal (constraint solver ArrayRow, SolverVariable, LinearSystem, Cache).

/** Solver cache the rows are built with. */
class SolverCache

/** The linear system a row belongs to. */
class EquationSystem

/** A variable of the solver; strengths holds its weight at each of the nine goal strengths. */
class RowVariable {
    @JvmField
    var id: Int = -1

    @JvmField
    val strengths = FloatArray(9)

    @JvmField
    var inGoal: Boolean = false

    private val rows = ArrayList<EquationRow>()

    /** Records that row uses this variable. */
    fun addToRow(row: EquationRow) {
        if (row !in rows) {
            rows.add(row)
        }
    }
}

/** The variables of a row and their coefficients. */
interface RowEntries {
    fun count(): Int

    fun variableAt(index: Int): RowVariable

    fun valueAt(index: Int): Float
}

/** A row of the system: header = constant + sum of entries. */
abstract class EquationRow(@JvmField val cache: SolverCache) {
    @JvmField
    var header: RowVariable? = null

    @JvmField
    var constant: Float = 0f

    @JvmField
    var entries: RowEntries? = null

    abstract fun isEmpty(): Boolean

    /** The variable to pivot on, skipping the ids flagged in avoid; null if none. */
    abstract fun pickPivot(avoid: BooleanArray): RowVariable?

    /** Substitutes row (the definition of its header) into this row. */
    abstract fun updateFromRow(system: EquationSystem, row: EquationRow, removeFromDefinition: Boolean)
}

/** Cursor of LinearSystemGoal: the variable being looked at and the goal it belongs to. */
class BufferedFlowOptions {
    @JvmField
    var item: Any? = null

    @JvmField
    var owner: Any? = null
}

/** Base of MonotonicCurveFit: a curve of positions over time (motion CurveFit). */
abstract class TaggedBase(@JvmField val tag: Int) {
    abstract fun getPos(t: Double): Double

    abstract fun getPosVel(t: Double, v: DoubleArray)

    abstract fun getPosVel(t: Double, v: FloatArray)

    abstract fun getSlope(t: Double): Double

    abstract fun getSlope(t: Double, v: DoubleArray)

    abstract fun getTimePoints(): DoubleArray
}

/**
 * One piece of MonotonicCurveFit: a line from (startX, startY) to (endX, endY), or a quarter ellipse around
 * (centerX, centerY) with radii radiusX, radiusY. lookup maps evenly spaced shares of the arc length to shares
 * of the angle, so the arc is run through at constant speed arcVelocity.
 */
class ArcSegment {
    @JvmField var startTime = 0.0
    @JvmField var endTime = 0.0
    @JvmField var inverseDuration = 0.0
    @JvmField var linear = false
    @JvmField var vertical = false
    @JvmField var startX = 0.0
    @JvmField var endX = 0.0
    @JvmField var startY = 0.0
    @JvmField var endY = 0.0
    @JvmField var arcLength = 0.0
    @JvmField var arcVelocity = 0.0
    @JvmField var centerX = 0.0
    @JvmField var centerY = 0.0
    @JvmField var radiusX = 0.0
    @JvmField var radiusY = 0.0
    @JvmField var lookup: DoubleArray? = null

    // sine and cosine of the angle at the time given to setPoint
    private var sin = 0.0
    private var cos = 0.0

    /** Moves to time t on the arc; getX, getY, getDX and getDY then read that point. */
    fun setPoint(t: Double) {
        val share = (if (vertical) endTime - t else t - startTime) * inverseDuration
        val angle = Math.PI * 0.5 * angleShare(share)
        sin = Math.sin(angle)
        cos = Math.cos(angle)
    }

    fun getX(): Double = centerX + radiusX * sin

    fun getY(): Double = centerY + radiusY * cos

    fun getDX(): Double {
        val vx = radiusX * cos
        val vy = -radiusY * sin
        val scale = arcVelocity / Math.hypot(vx, vy)
        return if (vertical) -vx * scale else vx * scale
    }

    fun getDY(): Double {
        val vx = radiusX * cos
        val vy = -radiusY * sin
        val scale = arcVelocity / Math.hypot(vx, vy)
        return if (vertical) -vy * scale else vy * scale
    }

    fun getLinearX(t: Double): Double = startX + (t - startTime) * inverseDuration * (endX - startX)

    fun getLinearY(t: Double): Double = startY + (t - startTime) * inverseDuration * (endY - startY)

    // share of the angle at the given share (0 to 1) of the arc length, read off lookup
    private fun angleShare(share: Double): Double {
        val table = lookup!!
        if (share <= 0) return 0.0
        if (share >= 1) return 1.0
        val pos = share * (table.size - 1)
        val index = pos.toInt()
        return table[index] + (pos - index) * (table[index + 1] - table[index])
    }

    companion object {
        /** Scratch table of cumulative arc-length shares, one per degree of a quarter turn. */
        @JvmField
        val arcFractions = DoubleArray(91)
    }
}

/** Listener of EmojiCompat initialisation (EmojiCompat.InitCallback). */
interface InitListener {
    fun onInitialized()

    fun onFailed(throwable: Throwable?)
}
