/*
 * Maps the CREATED, STARTED and RESUMED states to their matching events; any other state yields
 * null.
 */
package unnamed

object LifecycleEventMapper {

    @JvmStatic
    fun toEvent(state: LifecycleState): Event? {
        return when (state) {
            LifecycleState.CREATED -> Event.ON_CREATE
            LifecycleState.STARTED -> Event.ON_START
            LifecycleState.RESUMED -> Event.ON_RESUME
            else -> null
        }
    }
}
