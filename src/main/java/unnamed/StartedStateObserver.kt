/*
 * Keeps restore enabled on the saved-state registry only between ON_START and ON_STOP; other
 * events leave it unchanged.
 */
package unnamed

import androidx.lifecycle.LifecycleEventObserver

class StartedStateObserver(val host: SavedStateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Event) {
        if (event == Event.ON_START) {
            host.isRestoreEnabled = true
        } else if (event == Event.ON_STOP) {
            host.isRestoreEnabled = false
        }
    }
}
