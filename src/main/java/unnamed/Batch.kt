package unnamed

data class Batch(val rawText: String, val numbers: MutableList<Pair<String, Int>>, val id: Long) {
    constructor(numbers: MutableList<Pair<String, Int>>, rawText: String) : this(rawText, numbers, System.nanoTime())

    /** The batch's id, under the name its readers use. */
    val timestamp: Long get() = id
}
