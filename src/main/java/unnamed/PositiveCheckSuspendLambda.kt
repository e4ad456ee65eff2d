package unnamed

/**
 * Suspend predicate: true when the given value is positive.
 */
class PositiveCheckSuspendLambda {

    suspend operator fun invoke(count: Int): Boolean {
        return count > 0
    }
}
