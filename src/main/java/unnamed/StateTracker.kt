package unnamed

import androidx.lifecycle.LifecycleEventObserver

class StateTracker {
    lateinit var currentState: State2
    lateinit var observer: LifecycleEventObserver

    fun dispatchEvent(owner: LifecycleOwner?, event: Event) {
        val next = event.targetState()
        currentState = if (next < currentState) next else currentState
        observer.onStateChanged(owner!!, event)
        currentState = next
    }
}
