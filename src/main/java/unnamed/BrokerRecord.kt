/*
 * One broker record; total is stored as passed, never summed from items.
 */
package unnamed

data class BrokerRecord(
    val brokerName: String,
    val date: String,
    val timeOfDay: String,
    val items: List<RecordItem>,
    val total: Int,
    val timestamp: String = "",
    val sequenceNumber: Int = 0
)
