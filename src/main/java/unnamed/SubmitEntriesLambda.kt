/*
 * Finishes a PasteActivity submission in two stages, both working on the activity and the original
 * pasted blocks. Mode 1 receives the entries. When number prefs exist and some entries start with
 * a pref key, it lists those entries in a dialog whose button listeners get a mode 0 instance;
 * otherwise it hands the entries straight to mode 0. Mode 0 rebuilds the blocks from the entries
 * that survive, flattens them into submission lines and calls CommissionStore.submit. On success
 * it shows a result dialog; otherwise it records the submission and finishes the activity.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.kyawminaung3d.R
import com.valbetia.admin.PasteActivity
import java.time.LocalDate

class SubmitEntriesLambda private constructor(
    private val mode: Int,
    private val activity: PasteActivity,
    private val items: ArrayList<SubmissionBlock>,
) : (Any?) -> Unit {

    /**
     * The two public constructors differ only in argument order, and that order sets the mode:
     * activity first gives mode 1, items first gives mode 0.
     */
    constructor(activity: PasteActivity, items: ArrayList<SubmissionBlock>) : this(1, activity, items)

    constructor(items: ArrayList<SubmissionBlock>, activity: PasteActivity) : this(0, activity, items)

    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> resolveTop(p1 as List<NumberAmountEntry>)
            else -> closedList(p1 as List<NumberAmount>)
        }
    }

    private fun resolveTop(p1: Any) {
        val entriesFromDialog = p1 as List<NumberAmountEntry>
        // An empty list stops here with a toast, before any block is rebuilt or any preference is
        // read.
        if (entriesFromDialog.isEmpty()) {
            Toast.makeText(activity, "No entries left to submit after filtering.", Toast.LENGTH_SHORT).show()
            return
        }

        // Each matched entry is removed from this copy, so it is used only once. Example: two
        // blocks that both hold number 12, with remaining [12→5, 12→7], get 5 and 7 in that order.
        val remaining: MutableList<NumberAmountEntry> = entriesFromDialog.toMutableList()

        // Rebuild blocks using only entries present in remaining. Preserve rawText when possible.
        val newList = items.mapNotNull { block ->
            val matching = block.entries.mapNotNull { be ->
                val idx = remaining.indexOfFirst { it.number == be.number }
                if (idx >= 0) {
                    val use = remaining[idx]
                    remaining.removeAt(idx)
                    // The number comes from the block entry and the amount from the surviving
                    // entry, so the surviving amount replaces the original one.
                    SubmissionEntry(be.number, use.amount, false)
                } else null
            }
            if (matching.isNotEmpty()) {
                var rawText = block.rawText
                // Example: rawText "25 100" with one kept entry 25 at amount 50 becomes "25 50".
                if (Regex("^\\d+\\s+\\d+$").matches(rawText.trim()) && matching.size == 1) {
                    // A single "number amount" line is rebuilt from the kept entry.
                    rawText = "${matching[0].number} ${matching[0].amount}"
                } else {
                    // If all kept entries have the same amount, set the trailing number of rawText to it.
                    val uniqAmounts = matching.map { it.amount }.distinct()
                    // Example: rawText "12 34 56 100" whose kept entries are all at 200 becomes
                    // "12 34 56 200". If the kept amounts differ, or rawText ends without digits,
                    // rawText is kept as it was.
                    if (uniqAmounts.size == 1) {
                        val expectedAmt = uniqAmounts[0]
                        val tailNumMatch = Regex("\\d+\\s*$").find(rawText.trim())
                        if (tailNumMatch != null) {
                            val tailVal = tailNumMatch.value.trim().toIntOrNull()
                            if (tailVal == null || tailVal != expectedAmt) {
                                rawText = rawText.trim().replace(Regex("\\d+\\s*$"), expectedAmt.toString())
                            }
                        }
                    }
                }
                // The block total is the sum of the kept amounts, and a block with no kept entries
                // is dropped by mapNotNull.
                SubmissionBlock(rawText, matching.sumOf { it.amount }, matching)
            } else null
        }


        // This happens when none of the surviving numbers appears in any original block.
        if (newList.isEmpty()) {
            Toast.makeText(activity, "No entries left after filtering.", Toast.LENGTH_SHORT).show()
            return
        }

        val settingsPrefs = activity.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
        // A missing selected date falls back to today's ISO date, and a missing time id becomes
        // the empty string.
        val dateIso = settingsPrefs.getString("selected_date", null) ?: LocalDate.now().toString()
        val timeId = settingsPrefs.getString("current_sales_time_id", "") ?: ""

        val top = mutableListOf<TimeSubmissionAmount>()
        for (blk in newList) {
            val lines = ArrayList<TimeSubmissionAmount>(blk.entries.size)
            for (se in blk.entries) {
                // SubmissionLines.add appends to lines, taking the amount before the number; the
                // lines of each block are then joined in block order.
                SubmissionLines.add(se.amount, se.number, lines)
            }
            top.addAll(lines)
        }

        // A null commissionId is sent as the empty string, and the last argument is always an
        // empty list.
        val r = CommissionStore.submit(
            activity, top, timeId, dateIso, activity.breakLimit,
            activity.commissionId ?: "",
            emptyList()
        )
        if (r.success) {
            val b = AlertDialogBuilder(activity)
            val params = b.params as DialogParams
            params.title = "\u1018\u101b\u102d\u1010\u103a"
            params.message = r.message
            // Only a result that needs confirmation gets a ConfirmListener, which receives the
            // result, a copy of the rebuilt blocks, the date and the time id; otherwise there is a
            // single dismiss button.
            if (r.needsConfirm) {
                b.setPositive(
                    "\u101a\u1030\u1019\u101a\u103a",
                    ConfirmListener(r, ArrayList(newList), activity, dateIso, timeId)
                )
                b.setNegative("\u1019\u101a\u1030\u1015\u102b", DismissClickListener(0))
            } else {
                b.setPositive("OK", DismissClickListener(1))
            }
            b.show()
        } else {
            // When submit does not report success, the rebuilt blocks are passed to addSubmission
            // with the date and time id, a toast is shown and the activity finishes.
            CommissionStore.addSubmission(activity.commissionId!!, ArrayList(newList), dateIso, timeId)
            Toast.makeText(activity, "\u1005\u102c\u101b\u1004\u103a\u1038\u1010\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    private fun closedList(p1: Any) {
        // The values are converted to NumberAmountEntry so that every path hands the mode 0
        // instance the same element type.
        val blockedEntries = (p1 as List<NumberAmount>).map { NumberAmountEntry(it.number, it.amount) }

        val onResolved = SubmitEntriesLambda(items, activity)

        val u = NumberPrefs.prefsFor(activity)
        // With no prefs at all, every entry goes straight to mode 0 and no dialog is shown.
        if (u.isEmpty()) {
            onResolved(blockedEntries)
            return
        }

        fun numInUp(s: String): Boolean {
            // Only the first character is looked up, and an empty number never matches. Example:
            // with key "3", "357" is listed but "57" is not.
            return if (s.isEmpty()) false else u.containsKey(s.substring(0, 1))
        }

        val filteredForDialog = blockedEntries.filter { e -> numInUp(e.number) }

        // If no entry matches a pref key, the full list goes to mode 0 without a dialog.
        if (filteredForDialog.isEmpty()) {
            onResolved(blockedEntries)
            return
        }

        val li = LayoutInflater.from(activity)
        val app = li.inflate(R.layout.dialog_blocked_numbers, null)
        val tvDialogTitle: TextView = app.findViewById(R.id.tvDialogTitle)
        val blockedContainer: ViewGroup = app.findViewById<LinearLayout>(R.id.blocked_numbers_container)
        tvDialogTitle.text = "\u1011\u102d\u1015\u103a\u1015\u102d\u1010\u103a\u1002\u100f\u1014\u103a\u1038\u1010\u103d\u1031 \u1016\u103c\u1005\u103a\u1015\u102b\u1010\u101a\u103a"
        for (m in filteredForDialog) {
            // Each row is inflated with attachToRoot set to false and then added by hand, one row
            // per matched entry, in "number = amount" form.
            val view = li.inflate(R.layout.item_blocked_number, blockedContainer, false)
            val tv = view.findViewById<TextView>(R.id.tvBlockedLine)
            tv.text = "${m.number} = ${m.amount}"
            blockedContainer.addView(view)
        }

        // Both listeners receive onResolved; the positive one also gets the activity, the full
        // entry list and the subset shown in the dialog.
        AlertDialog.Builder(activity)
            .setView(app)
            .setNegativeButton("\u1019\u101a\u1030\u1015\u102b", ClearDateListener(onResolved, 4))
            .setPositiveButton(
                "\u1000\u1031\u102c\u103a\u1015\u102e",
                DeleteClickListener(3, activity, blockedEntries, onResolved, filteredForDialog)
            )
            .create()
            .show()
    }

}
