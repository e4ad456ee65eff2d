package unnamed

enum class State2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    fun isAtLeast(state: State2): Boolean = compareTo(state) >= 0
}
