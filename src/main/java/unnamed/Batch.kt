package unnamed

data class Batch(val rawText: String, val numbers: List<Submission>, val id: Long) {
    constructor(numbers: List<Submission>, rawText: String) : this(rawText, numbers, System.nanoTime())
}
