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

        val entries = store.value.handles.entries.iterator()
        if (entries.hasNext()) {
            // No stored handle has the type this provider saves, so the first entry always fails the cast
            entries.next().value!!.javaClass
            throw ClassCastException()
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
