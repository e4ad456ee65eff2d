/*
 * Holds singleton function objects that callers can pass by reference instead of building new
 * lambdas. They fall into groups: a match-value reader, coroutine context element casts,
 * byte-to-hex formatters, mappers that always return null, bar chart factories for AndroidView,
 * and view-tree helpers that either step to the parent view or read the lifecycle, back-press
 * dispatcher or saved-state owner stored as a view tag. A parent step that returns null ends any
 * upward walk built from them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import com.github.mikephil.charting.charts.BarChart
import com.kyawminaung3d.R
import kotlin.coroutines.CoroutineContext
import kotlin.text.MatchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Invoking the object itself ignores the string and returns Unit.
 */
object ViewTreeLookup : kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    override fun invoke(it: String): kotlin.Unit {
        return kotlin.Unit
    }
    /**
     * Returns the whole matched text, not any capture group.
     */
    object MATCH_VALUE : kotlin.jvm.functions.Function1<MatchResult, String> {
        override fun invoke(m: MatchResult): String = m.value
    }
    /**
     * A safe cast: it returns null when the element is null or is not a CoroutineDispatcher, so no
     * ClassCastException can escape.
     */
    object DISPATCHER_ELEMENT_CAST : kotlin.jvm.functions.Function1<CoroutineContext.Element?, CoroutineDispatcher?> {
        override fun invoke(it: CoroutineContext.Element?): CoroutineDispatcher? = it as? CoroutineDispatcher
    }
    /**
     * Same as the dispatcher cast, but it only accepts executor-backed dispatchers and yields null
     * for any other element.
     */
    object EXECUTOR_ELEMENT_CAST : kotlin.jvm.functions.Function1<CoroutineContext.Element?, ExecutorCoroutineDispatcher?> {
        override fun invoke(it: CoroutineContext.Element?): ExecutorCoroutineDispatcher? = it as? ExecutorCoroutineDispatcher
    }
    /**
     * Identity mapping: the input is returned as is, null included.
     */
    object PASS_THROUGH : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = it
    }
    object MATCH_VALUE_UNWRAP : kotlin.jvm.functions.Function1<MatchResult, String> {
        override fun invoke(m: MatchResult): String = m.value
    }
    /**
     * toByte keeps only the low 8 bits, and %02X prints the byte unsigned as two uppercase hex
     * digits: 10 gives 0A, 255 and -1 both give FF, and 256 gives 00.
     */
    object HEX_BYTE_UPPER : kotlin.jvm.functions.Function1<Number, String> {
        override fun invoke(it: Number): String = String.format("%02X", it.toByte())
    }
    /**
     * Produces the same output as HEX_BYTE_UPPER for every input.
     */
    object HEX_BYTE_UPPER_COPY : kotlin.jvm.functions.Function1<Number, String> {
        override fun invoke(it: Number): String = String.format("%02X", it.toByte())
    }
    /**
     * Maps any input, null included, to null; NULL_RESULT_2 through NULL_RESULT_10 do the same.
     */
    object NULL_RESULT : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_2 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_3 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_4 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_5 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_6 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_7 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_8 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object NULL_RESULT_9 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    /**
     * Ignores the extras and creates a new SavedStateHandlesViewModel on every call.
     */
    object INITIALIZER_SAVED_STATE_HANDLES : kotlin.jvm.functions.Function1<CreationExtras, SavedStateHandlesViewModel> {
        override fun invoke(it: CreationExtras): SavedStateHandlesViewModel = SavedStateHandlesViewModel()
    }
    object HEX_BYTE_LOWER : kotlin.jvm.functions.Function1<Number, String> {
        override fun invoke(it: Number): String = String.format("%02x", it.toByte())
    }
    object NULL_RESULT_10 : kotlin.jvm.functions.Function1<Any?, Any?> {
        override fun invoke(it: Any?): Any? = null
    }
    object STRING_IGNORE_2 : kotlin.jvm.functions.Function1<String, kotlin.Unit> {
        override fun invoke(it: String): kotlin.Unit = kotlin.Unit
    }
    /**
     * Builds a new BarChart bound to the given context on every call; AndroidView calls its
     * factory to create the view when the view first enters composition.
     */
    object BAR_CHART_FACTORY : kotlin.jvm.functions.Function1<Context, BarChart> {
        override fun invoke(it: Context): BarChart = BarChart(it)
    }
    object BAR_CHART_FACTORY_2 : kotlin.jvm.functions.Function1<Context, BarChart> {
        override fun invoke(it: Context): BarChart = BarChart(it)
    }
    object BAR_CHART_FACTORY_3 : kotlin.jvm.functions.Function1<Context, BarChart> {
        override fun invoke(it: Context): BarChart = BarChart(it)
    }
    /**
     * Returns null when the view is detached, or when its parent is a ViewParent that is not
     * itself a View, as at the top of a window's hierarchy.
     */
    object PARENT_VIEW_LOOKUP : kotlin.jvm.functions.Function1<View, View?> {
        override fun invoke(it: View): View? = it.getParent() as? View
    }
    /**
     * Reads the object stored under the view_tree_lifecycle_owner tag id; a missing tag or an
     * object of another type yields null.
     */
    object LIFECYCLE_OWNER_LOOKUP : kotlin.jvm.functions.Function1<View, LifecycleOwner?> {
        override fun invoke(it: View): LifecycleOwner? = it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
    }
    object PARENT_VIEW_LOOKUP_2 : kotlin.jvm.functions.Function1<View, View?> {
        override fun invoke(it: View): View? = it.getParent() as? View
    }
    /**
     * Reads the view_tree_on_back_pressed_dispatcher_owner tag; a missing tag or a value of
     * another type yields null.
     */
    object BACK_DISPATCHER_OWNER_LOOKUP : kotlin.jvm.functions.Function1<View, OnBackPressedDispatcherOwner?> {
        override fun invoke(it: View): OnBackPressedDispatcherOwner? = it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
    }
    object PARENT_VIEW_LOOKUP_3 : kotlin.jvm.functions.Function1<View, View?> {
        override fun invoke(it: View): View? = it.getParent() as? View
    }
    /**
     * Reads the view_tree_saved_state_registry_owner tag; a missing tag or a value of another type
     * yields null.
     */
    object SAVED_STATE_OWNER_LOOKUP : kotlin.jvm.functions.Function1<View, SavedStateRegistryOwner?> {
        override fun invoke(it: View): SavedStateRegistryOwner? = it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }
    /** The initializer of the SavedStateHandles view model, under the name ActionDispatcher kind 7 uses. */
    val SAVED_STATE_HANDLES_INITIALIZER: CreationExtras.() -> SavedStateHandlesViewModel
        get() = { INITIALIZER_SAVED_STATE_HANDLES(this) }
}
