/*
 * Lifecycle observer with no-op defaults for every callback except onResume.
 */
package unnamed

interface LifecycleCallbacks : LifecycleObserver {
    fun onCreate(owner: LifecycleOwner) {}
    fun onDestroy(owner: LifecycleOwner) {}
    fun onPause(owner: LifecycleOwner) {}
    fun onStart(owner: LifecycleOwner) {}
    fun onStop(owner: LifecycleOwner) {}
    fun onResume(owner: LifecycleOwner)
}
