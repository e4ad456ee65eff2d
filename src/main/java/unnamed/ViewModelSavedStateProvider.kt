/*
 * Saves state for the view models' saved-state handles: saveState copies any earlier saved bundle,
 * then adds each handle's own bundle under its key. The handles view model is fetched from the
 * activity lazily, on first save.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.os.Bundle
import androidx.activity.ComponentActivity

class ViewModelSavedStateProvider(
    savedStateRegistry: StateRegistry, viewModelStoreOwner: ComponentActivity
) : StateProvider {
    private var restored = false
    private var savedState: Bundle? = null
    private val savedStateRegistry: StateRegistry
    private val store: Lazy<HandlesViewModel>

    override fun saveState(): Bundle {
        val bundle = Bundle()
        savedState?.let { bundle.putAll(it) }

        // Handle bundles are put after the copied savedState, so a handle key replaces an entry
        // with the same name.
        val entries = store.value.handles.entries.iterator()
        while (entries.hasNext()) {
            // Each handle's own state goes under its key
            val (key, handle) = entries.next()
            bundle.putBundle(key, handle.savedStateProvider().saveState())
        }

        restored = false
        return bundle
    }

    init {
        this.savedStateRegistry = savedStateRegistry
        store = lazy {
            viewModelStoreOwner.getSavedStateHandlesViewModel()
        }
    }
}
