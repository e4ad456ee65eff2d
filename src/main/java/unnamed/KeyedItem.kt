package unnamed

/** An item of a lazy list keyed by its id (SingletonLambda kind 5 is its key selector). */
interface KeyedItem {
    val id: Long
}
