@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.widget.CompoundButton
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.chip.Chip
import com.google.android.material.internal.CheckableGroup
import com.google.android.material.internal.MaterialCheckable

// The library types that the copied sections of ViewTreeLookup, ActionDispatcher (kind 7) and CheckedChangeListener
// (kind 1) name and the library keeps private: aliases of them, and small declarations.

typealias SavedStateHandlesViewModel = androidx.lifecycle.SavedStateHandlesVM

// ActionDispatcher kind 7 registers one initializer, the one of the SavedStateHandles view model.
typealias ViewModelInitializerEntry = androidx.lifecycle.viewmodel.ViewModelInitializer<SavedStateHandlesViewModel>
/** The factory that makes each view model with its initializer. */
fun ViewModelFactory(vararg initializers: ViewModelInitializerEntry): ViewModelProvider.Factory =
    ViewModelProvider.Factory.from(*initializers)

/** ViewModelProvider as the copy builds it: store, factory and creation extras, then a view model by class and key. */
class ViewModelProviderImpl(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
    private val provider = ViewModelProvider(store, factory, extras)

    fun <T : ViewModel> get(modelClass: Class<T>, key: String): T = provider[key, modelClass]
}

// CheckedChangeListener kind 1: a Chip in a ChipGroup. The group (material's CheckableGroup) puts its own listener
// on each chip; the chip's two listeners and the group's steps are private to material, so they are read here.

typealias ChipCheckGroup = CheckableGroup<Chip>
typealias GroupCheckedListener = MaterialCheckable.OnCheckedChangeListener<Chip>

/** The listener a ChipGroup sets on the chip (null when the chip is in no group). */
val Chip.onCheckedChangeListenerInternal: GroupCheckedListener?
    get() = privateField(Chip::class.java, "onCheckedChangeListenerInternal")

/** The listener the app set on the chip. */
val Chip.onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    get() = privateField(Chip::class.java, "onCheckedChangeListener")

/** The group whose listener this is (the group's listener is an inner class of the group). */
val GroupCheckedListener.group: Any?
    get() = privateField(javaClass, "this$0")

/** Whether one chip must stay checked. */
val ChipCheckGroup.selectionRequired: Boolean
    get() = isSelectionRequired

/** Checks the chip in the group; true when the group's checked state changed. */
fun ChipCheckGroup.check(chip: Chip): Boolean = callPrivate("checkInternal", chip) as Boolean

/** Unchecks the chip unless it is the last checked one and a selection is required; true when the state changed. */
fun ChipCheckGroup.uncheck(chip: Chip, selectionRequired: Boolean): Boolean =
    callPrivate("uncheckInternal", chip, selectionRequired) as Boolean

/** Tells the group's listener that the checked chips changed. */
fun ChipCheckGroup.notifyCheckedChanged() {
    callPrivate("onCheckedStateChanged")
}

@Suppress("UNCHECKED_CAST")
private fun <T> Any.privateField(owner: Class<*>, name: String): T? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T?

private fun ChipCheckGroup.callPrivate(name: String, vararg args: Any): Any? {
    val types = args.map { if (it is Boolean) java.lang.Boolean.TYPE else MaterialCheckable::class.java }
    return CheckableGroup::class.java.getDeclaredMethod(name, *types.toTypedArray())
        .apply { isAccessible = true }
        .invoke(this, *args)
}
