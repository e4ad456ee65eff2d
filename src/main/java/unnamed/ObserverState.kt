/*
 * Lifecycle states run from DESTROYED up to RESUMED, and isAtLeast depends on this declaration
 * order.
 */
package unnamed

enum class ObserverState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    fun isAtLeast(state: ObserverState): Boolean = compareTo(state) >= 0
}
