/*
 * Keeps broker names and the records of amounts passed to each broker in memory, filled from and
 * written back to a private SharedPreferences file as JSON. Each public entry point first calls
 * load(), which reads storage only once because of the loaded flag. Changes go to the in-memory
 * lists, and then save() rewrites both JSON arrays in full. The lists are CopyOnWriteArrayList, so
 * iterating them while another call adds or removes works on a snapshot. The many names near the
 * end only forward to addRecord, getTotalsByItem, getRecordsForBroker, addBrokerName and load.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object BreakStore {

    /**
     * addBrokerName adds a name only if it is trimmed, non-blank and new. load() appends stored
     * names without these checks.
     */
    val brokerNames = CopyOnWriteArrayList<String>()
    /**
     * Records stay in the order they were added or loaded. Each record holds its items, their
     * total and a sequence number.
     */
    val records = CopyOnWriteArrayList<BrokerRecord>()

    private const val KEY_BROKERS = "brokers"
    private const val KEY_RECORDS = "records"

    /**
     * Turns true at the start of the first load() call, before the context check. From then on,
     * load() returns at once.
     */
    var loaded = false

    // ── Broker management ─────────────────────────────────────────────────────

    fun addBrokerName(name: String) {
        // Loads first so that a name already on disk is seen by the duplicate check.
        load()
        // For example, "  A " is stored as "A". Blank input, or a name already in the list, leaves
        // both the list and storage unchanged.
        val trimmed = name.trim()
        if (trimmed.isNotEmpty() && !brokerNames.contains(trimmed)) {
            brokerNames.add(trimmed)
            save()
        }
    }

    // ── Record management ─────────────────────────────────────────────────────

    /** @param items List of (number, amount) pairs */
    fun addRecord(
        brokerName: String,
        date: String,
        timeOfDay: String,
        items: List<Pair<String, Int>>
    ) {
        load()

        // Merges repeated numbers, and LinkedHashMap keeps first-seen order:
        // [("12",100),("34",50),("12",200)] becomes 12→300, 34→50.
        val consolidated = LinkedHashMap<String, Int>()
        items.forEach { (num, amt) -> consolidated[num] = (consolidated[num] ?: 0) + amt }

        val itemList = consolidated.map { (num, amt) ->
            RecordItem(number = num, amount = amt, isModified = false)
        }

        // Wall-clock time to the second. updateVoucherItems matches on this value when picking a
        // record to replace.
        val timestamp = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())
        // Sequence numbers run per time of day over all stored records
        val existingRecordsForTime = records.filter { it.timeOfDay == timeOfDay }
        // maxOfOrNull gives null when no record has this time, so the first record gets 1. Numbers
        // of removed records are not reused: with 1 and 3 present, the next is 4.
        val nextSequence = (existingRecordsForTime.maxOfOrNull { it.sequenceNumber } ?: 0) + 1

        // The total is the sum of the merged amounts, so the example above stores 350.
        records.add(
            BrokerRecord(
                brokerName     = brokerName,
                date           = date,
                timeOfDay      = timeOfDay,
                items          = itemList,
                total          = itemList.sumOf { it.amount },
                timestamp      = timestamp,
                sequenceNumber = nextSequence
            )
        )
        // Rewrites every broker and record, not just the new one.
        save()
    }

    // ── Retrieval ─────────────────────────────────────────────────────────────

    fun getRecordsForBroker(brokerName: String): ArrayList<BrokerRecord> {
        load()
        // Returns a new list each call, so adding to or clearing it leaves the store untouched.
        return records.filterTo(ArrayList()) { it.brokerName == brokerName }
    }

    /** Returns totals grouped by number across all brokers for a given sales time */
    fun getTotalsByItem(timeOfDay: String, date: String): LinkedHashMap<String, Int> {
        load()
        val map = LinkedHashMap<String, Int>()
        // Adds up each number over every record with this time of day, across all brokers, with
        // keys in first-seen order. For example, a record with 12→100 and another with 12→50 and
        // 7→20 give {12:150, 7:20}.
        records.filter { it.timeOfDay == timeOfDay }
            .forEach { record ->
                record.items.forEach { item ->
                    map[item.number] = (map[item.number] ?: 0) + item.amount
                }
            }
        return map
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    fun load() {
        if (loaded) return
        loaded = true
        // Without an application context, nothing is read and the lists stay as they are.
        val prefs = AppState.appContext?.getSharedPreferences("broker_store", Context.MODE_PRIVATE) ?: return

        // Each array is parsed in its own runCatching, so bad record data does not stop broker
        // names from loading.
        runCatching {
            // A missing key falls back to "[]", which gives an empty list.
            val arr = JSONArray(prefs.getString(KEY_BROKERS, "[]") ?: "[]")
            for (i in 0 until arr.length()) brokerNames.add(arr.getString(i))
        }

        runCatching {
            val arr = JSONArray(prefs.getString(KEY_RECORDS, "[]") ?: "[]")
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // getJSONArray, getString and getInt throw when a key is missing. The runCatching
                // then ends the loop, but records added before the failing one are kept.
                val itemsArr = obj.getJSONArray("items")
                val items = mutableListOf<RecordItem>()
                for (j in 0 until itemsArr.length()) {
                    val iObj = itemsArr.getJSONObject(j)
                    // "m" is optional because save() writes it only when true, so a missing "m"
                    // means unmodified.
                    items.add(
                        RecordItem(
                            iObj.getString("n"),
                            iObj.getInt("a"),
                            iObj.optBoolean("m", false)
                        )
                    )
                }
                // timestamp and sequenceNumber are read with defaults of "" and 0, so entries
                // stored without them still load.
                records.add(
                    BrokerRecord(
                        obj.getString("brokerName"),
                        obj.getString("date"),
                        obj.getString("timeOfDay"),
                        items,
                        obj.getInt("total"),
                        obj.optString("timestamp", ""),
                        obj.optInt("sequenceNumber", 0)
                    )
                )
            }
        }
    }

    fun save() {
        // Without a context, nothing is written and in-memory changes exist only until the process
        // ends.
        val prefs = AppState.appContext?.getSharedPreferences("broker_store", Context.MODE_PRIVATE) ?: return
        runCatching {
            val brokersArr = JSONArray()
            brokerNames.forEach { brokersArr.put(it) }

            val recordsArr = JSONArray()
            records.forEach { record ->
                val itemsArr = JSONArray()
                record.items.forEach { item ->
                    itemsArr.put(JSONObject().apply {
                        put("n", item.number)
                        put("a", item.amount)
                        // Leaving out false flags keeps the stored JSON shorter; load() reads a
                        // missing flag as false.
                        if (item.isModified) put("m", true)
                    })
                }
                recordsArr.put(JSONObject().apply {
                    put("brokerName", record.brokerName)
                    put("date", record.date)
                    put("timeOfDay", record.timeOfDay)
                    put("items", itemsArr)
                    put("total", record.total)
                    put("timestamp", record.timestamp)
                    put("sequenceNumber", record.sequenceNumber)
                })
            }

            // Both keys go in one edit. apply() commits to memory at once and writes to disk
            // asynchronously.
            prefs.edit()
                .putString(KEY_BROKERS, brokersArr.toString())
                .putString(KEY_RECORDS, recordsArr.toString())
                .apply()
        }
    }

    // ── The names the overview, break and broker screens call these by ─────────

    /** Amounts per number already passed to brokers for a sales time. */
    fun loadBrokerMap(timeOfDay: String, date: String) = getTotalsByItem(timeOfDay, date)

    /**
     * This name and the three around it all return the same per-number totals as getTotalsByItem.
     */
    fun getEntries(timeOfDay: String, date: String) = getTotalsByItem(timeOfDay, date)

    fun getBrakeTotals(timeOfDay: String, date: String) = getTotalsByItem(timeOfDay, date)

    fun transferredTotals(timeOfDay: String, date: String) = getTotalsByItem(timeOfDay, date)

    /**
     * Like reload and ensureLoaded, this only calls load(), which does nothing after its first
     * call, so storage is not read again.
     */
    fun refreshBrokers() = load()

    fun reload() = load()

    /**
     * Returns the live list itself, so callers see later additions.
     */
    val brokers get() = brokerNames

    fun addBroker(name: String) = addBrokerName(name)

    fun addTarget(name: String) = addBrokerName(name)

    fun entriesFor(brokerName: String) = getRecordsForBroker(brokerName)

    fun saveBrakes(brokerName: String, date: String, timeOfDay: String, items: List<Pair<String, Int>>) =
        addRecord(brokerName, date, timeOfDay, items)

    /** Stores the amounts (number → amount) passed to a broker as one record. */
    fun saveBrokerMap(context: Context, timeOfDay: String, date: String, brokerName: String, items: Map<String, Int>) =
        addRecord(brokerName, date, timeOfDay, items.toList())

    /** Stores the (number, amount) pairs passed to a broker as one record. */
    @Suppress("UNCHECKED_CAST")
    fun save(brokerName: String, date: String, timeOfDay: String, items: List<Any?>) =
        addRecord(brokerName, date, timeOfDay, items as List<Pair<String, Int>>)

    /** Removes every record of the broker. */
    fun remove(brokerName: String) {
        load()
        // Drops all of the broker's records, but the broker's name stays in brokerNames.
        records.removeIf { it.brokerName == brokerName }
        save()
    }

    fun getBreaksForBroker(brokerName: String) = getRecordsForBroker(brokerName)

    /**
     * Replaces the items of the broker's record with this date, time and timestamp (any timestamp when
     * empty) and its total; a record left without items is removed.
     */
    fun updateVoucherItems(brokerName: String, date: String, timeOfDay: String, timestamp: String, items: List<RecordItem>) {
        load()
        // Takes the first match in list order. An empty timestamp matches any record, so when
        // several match, only the earliest is changed.
        val index = records.indexOfFirst {
            it.brokerName == brokerName && it.date == date && it.timeOfDay == timeOfDay &&
                (timestamp.isEmpty() || it.timestamp == timestamp)
        }
        // No match means no change and no save.
        if (index < 0) return
        // An empty item list removes the record instead of keeping one with a zero total.
        // Otherwise the total is recomputed, so items 12→100 and 34→50 give 150.
        if (items.isEmpty()) records.removeAt(index)
        else records[index] = records[index].copy(items = items, total = items.sumOf { it.amount })
        save()
    }

    fun recordsForBroker(brokerName: String) = getRecordsForBroker(brokerName)

    fun loadRecords(brokerName: String) = getRecordsForBroker(brokerName)

    fun ensureLoaded() = load()
}

/** The broker store under the name the break screen uses. */
typealias BrokerStore = BreakStore
