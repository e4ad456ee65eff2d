/*
 * Keeps commission submissions in memory, keyed by commission id, and mirrors the whole map as one
 * JSON string in the "commission_store" shared preferences. Each submission holds blocks of
 * number/amount entries, with a total at block and at submission level. The add, remove and read
 * methods call loadFromPrefs first, which fills the map once per process. Each change then
 * rewrites the full JSON through saveToPrefs, which also raises
 * MainActivity.appState.selectedIndex so screens that read the store compute again.
 */
package unnamed

import android.content.Context
import com.valbetia.admin.MainActivity
import java.time.LocalTime
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object CommissionStore {
    /**
     * The lists inside are plain mutable lists, reachable directly through commissions;
     * getSubmissions hands out copies made by toList instead.
     */
    val submissions = ConcurrentHashMap<String, MutableList<Submission>>()
    /**
     * Set before parsing, so a failed parse still counts as loaded and the preferences are not
     * read again in this process.
     */
    var loaded = false

    fun loadFromPrefs() {
        if (loaded) return
        // With no application context yet, the load returns while loaded is still false, so the
        // next call tries again; getTotals sets the context to allow this.
        val ctx = AppState.appContext ?: return
        loaded = true
        val prefs = ctx.getSharedPreferences("commission_store", Context.MODE_PRIVATE)
        // Any exception ends the load quietly and keeps whichever commissions were already put in
        // the map.
        try {
            val json = prefs.getString("submissions", "{}") ?: "{}"
            val obj = JSONObject(json)
            // Anything added to the map before the first successful load is dropped here.
            submissions.clear()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val commId = keys.next()
                val arr = obj.getJSONArray(commId)
                val list = mutableListOf<Submission>()
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    val date = o.getString("date")
                    // A record without timeOfDay reads as "morning"; one without timestamp gets an
                    // empty string.
                    val tod = if (o.has("timeOfDay")) o.getString("timeOfDay") else "morning"
                    val total = o.getInt("total")
                    val ts = if (o.has("timestamp")) o.getString("timestamp") else ""
                    val blocks = mutableListOf<SubmissionBlock>()
                    if (o.has("blocks")) {
                        val bArr = o.getJSONArray("blocks")
                        for (j in 0 until bArr.length()) {
                            val bo = bArr.getJSONObject(j)
                            val raw = bo.getString("raw")
                            val bTotal = bo.getInt("total")
                            val entriesArr = bo.getJSONArray("entries")
                            val entries = mutableListOf<SubmissionEntry>()
                            for (k in 0 until entriesArr.length()) {
                                val eo = entriesArr.getJSONObject(k)
                                // The m key is only written for modified entries, so a missing key
                                // means unmodified.
                                val modified = if (eo.has("m")) eo.getInt("m") == 1 else false
                                entries.add(SubmissionEntry(eo.getString("n"), eo.getInt("a"), modified))
                            }
                            blocks.add(SubmissionBlock(raw, bTotal, entries))
                        }
                    } else {
                        // Entries stored without blocks are wrapped in a single block
                        val itemsArr = o.getJSONArray("items")
                        val entries = mutableListOf<SubmissionEntry>()
                        for (j in 0 until itemsArr.length()) {
                            val io = itemsArr.getJSONObject(j)
                            entries.add(SubmissionEntry(io.getString("n"), io.getInt("a"), false))
                        }
                        if (entries.isNotEmpty()) {
                            // Example: items 12 with 50 and 34 with 30 become one "Imported" block
                            // with total 80; an empty items array adds no block.
                            val blockTotal = entries.sumOf { it.amount }
                            blocks.add(SubmissionBlock("Imported", blockTotal, entries))
                        }
                    }
                    // Submissions left without blocks are skipped; the stored total is kept as
                    // read, not recomputed from the blocks.
                    if (blocks.isNotEmpty()) {
                        list.add(Submission(date, tod, blocks, total, ts))
                    }
                }
                // A commission id keeps an empty list even when all of its submissions were
                // skipped.
                submissions[commId] = list
            }
        } catch (e: Throwable) {}
    }

    /**
     * Builds the JSON anew from the whole map on each call and always writes the blocks form, so
     * records read from items are written back with blocks. Without a context nothing is written
     * and the change lives only in memory.
     */
    fun saveToPrefs() {
        val ctx = AppState.appContext ?: return
        val prefs = ctx.getSharedPreferences("commission_store", Context.MODE_PRIVATE)
        try {
            val obj = JSONObject()
            for ((commId, subs) in submissions) {
                val arr = JSONArray()
                for (sub in subs) {
                    val o = JSONObject().apply {
                        put("date", sub.date)
                        put("timeOfDay", sub.timeOfDay)
                        put("total", sub.total)
                        // An empty timestamp is left out, and loading turns the missing key back
                        // into an empty string.
                        if (sub.timestamp.isNotEmpty()) put("timestamp", sub.timestamp)
                    }
                    val bArr = JSONArray()
                    for (block in sub.blocks) {
                        val bo = JSONObject().apply {
                            put("raw", block.rawText)
                            put("total", block.total)
                        }
                        val eArr = JSONArray()
                        for (entry in block.entries) {
                            val eo = JSONObject().apply {
                                put("n", entry.number)
                                put("a", entry.amount)
                            }
                            if (entry.modified) {
                                eo.put("m", 1)
                            }
                            eArr.put(eo)
                        }
                        bo.put("entries", eArr)
                        bArr.put(bo)
                    }
                    o.put("blocks", bArr)
                    arr.put(o)
                }
                obj.put(commId, arr)
            }
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            prefs.edit().putString("submissions", obj.toString()).apply()
            val state = MainActivity.appState
            // The counter rises only after the write call succeeds; an exception before it skips
            // both.
            state.selectedIndex.value = state.selectedIndex.value + 1
        } catch (e: Throwable) {}
    }

    fun addSubmission(
        commissionId: String,
        blocks: ArrayList<SubmissionBlock>,
        date: String,
        timeOfDay: String
    ) {
        // Loading first means the first load, which clears the map, cannot later discard this
        // submission.
        loadFromPrefs()
        // Example: blocks with totals 120 and 80 give a submission total of 200.
        val total = blocks.sumOf { it.total }
        // If formatting fails the timestamp is empty, and saveToPrefs then omits it.
        val timestamp = try {
            LocalTime.now().format(TimeFormats.timeFormatter())
        } catch (e: Throwable) { "" }
        val submission = Submission(
            date = date,
            timeOfDay = timeOfDay,
            blocks = blocks,
            total = total,
            timestamp = timestamp
        )
        submissions.getOrPut(commissionId) { mutableListOf() }.add(submission)
        saveToPrefs()
    }

    fun removeSubmission(index: Int, commissionId: String) {
        loadFromPrefs()
        val list = submissions[commissionId] ?: return
        // An unknown id or an index outside the list changes nothing and writes nothing.
        if (index in list.indices) {
            list.removeAt(index)
            saveToPrefs()
        }
    }

    fun removeBlock(commissionId: String, submissionIndex: Int, blockRawText: String) {
        // Edits a copy from getSubmissions, which also loads, then stores the copy as the
        // commission's list; an index at or past the end returns without writing.
        val subList = getSubmissions(commissionId).toMutableList()
        if (submissionIndex >= subList.size) return
        val sub = subList[submissionIndex]
        // Every block whose raw text matches is removed, so blocks with equal text go together.
        // Example: blocks of 50 and 30, removing the 50 one, leave a total of 30; removing the
        // only block drops the submission.
        val newBlocks = sub.blocks.filter { it.rawText != blockRawText }.toMutableList()
        if (newBlocks.isEmpty()) {
            subList.removeAt(submissionIndex)
        } else {
            val newTotal = newBlocks.sumOf { it.total }
            subList[submissionIndex] = sub.copy(blocks = newBlocks, total = newTotal)
        }
        submissions[commissionId] = subList
        saveToPrefs()
    }

    fun getSubmissions(commissionId: String): List<Submission> {
        loadFromPrefs()
        val list = submissions[commissionId]
        if (list != null) return list.toList()
        return emptyList()
    }

    fun getAllSubmissions(): List<Submission> {
        loadFromPrefs()
        return submissions.values.flatten()
    }

    fun getTotals(
        context: Context,
        date: String,
        timeId: String
    ): List<Pair<String, Int>> {
        // Takes the application context from the caller when none is set, so the load below can
        // run.
        if (AppState.appContext == null) {
            try { AppState.appContext = context.applicationContext } catch (e: Throwable) {}
        }
        loadFromPrefs()
        val matching = submissions.values.flatten()
            .filter { it.date == date && it.timeOfDay == timeId }
        val totals = mutableMapOf<String, Int>()
        for (sub in matching) {
            for (block in sub.blocks) {
                for (entry in block.entries) {
                    // Only submissions whose date and time id both match exactly are summed.
                    // Example: number 12 with 50 in one and 30 in another gives the pair 12 to 80.
                    totals[entry.number] = (totals[entry.number] ?: 0) + entry.amount
                }
            }
        }
        // Pairs come out in the order each number was first seen, since mutableMapOf keeps
        // insertion order.
        return totals.toList()
    }

    // The names the voucher screens call these by

    val commissions get() = submissions

    fun ensureLoaded() = loadFromPrefs()

    fun persist() = saveToPrefs()

    fun save() = saveToPrefs()

    fun deleteBlock(commissionId: String, submissionIndex: Int, blockRawText: String) =
        removeBlock(commissionId, submissionIndex, blockRawText)

    /** The paste screen's brake check of a submission (see [CommissionRepository.computeSalesResult]). */
    fun submit(
        ctx: Context,
        entries: List<Pair<String, Int>>,
        salesTimeId: String,
        date: String,
        maxAmount: Int,
        commissionId: String,
        pendingEntries: List<Pair<String, Int>>
    ) = CommissionRepository.computeSalesResult(ctx, ArrayList(entries), salesTimeId, date, maxAmount, commissionId, pendingEntries)

    fun getSavedSubmissions(commissionId: String) = getSubmissions(commissionId)

    fun getSavedTotals(context: Context, date: String, timeId: String) = getTotals(context, date, timeId)

    /** Tells the screens that read the stores to compute again (the counter [saveToPrefs] raises). */
    fun dispatchAutoCalculation(context: Context) {
        // Raises the same counter as saveToPrefs without writing anything; any failure reaching
        // appState is ignored.
        try {
            val state = MainActivity.appState
            state.selectedIndex.value = state.selectedIndex.value + 1
        } catch (e: Throwable) {}
    }
}
