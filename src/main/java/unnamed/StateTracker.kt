/*
 * Sends a lifecycle event to an observer. The state is lowered first if needed, then set to the
 * event's target once the observer returns.
 */
package unnamed

import androidx.lifecycle.LifecycleEventObserver

class StateTracker {
    lateinit var currentState: ObserverState
    lateinit var observer: LifecycleEventObserver

    fun dispatchEvent(owner: LifecycleOwner?, event: Event) {
        val next = event.targetState()
        currentState = if (next < currentState) next else currentState
        // The owner must not be null, because the !! operator throws on null.
        observer.onStateChanged(owner!!, event)
        currentState = next
    }
}
