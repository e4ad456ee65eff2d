package unnamed

object BrokerTotals {
    /** Adds one (number, amount) candidate to the list the keypad builds for a keyword. */
    fun addCandidate(amount: Int, number: String, list: MutableList<Pair<String, Int>>) {
        list.add(number to amount)
    }
}
