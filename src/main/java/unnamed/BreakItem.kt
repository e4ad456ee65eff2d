package unnamed

/** A break row: number and amount, as the break estimator screens take them. */
typealias BreakItem = Pair<String, Int>
