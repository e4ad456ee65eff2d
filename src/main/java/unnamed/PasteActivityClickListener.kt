/*
 * Handles clicks on a paste screen, choosing behaviour by the mode fixed at construction: 0 closes
 * the activity, 1 prepends clipboard text to the paste area, and any other value parses the area's
 * text for submission. Parsed items are grouped into submission blocks by their original text. The
 * same entries, flattened to number-amount pairs, go to a blocked-numbers dialog along with a
 * callback that holds the blocks.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.valbetia.admin.PasteActivity

class PasteActivityClickListener(
    private val activity: PasteActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.finish()
            1 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (clipboard.hasPrimaryClip()) {
                    val clip = clipboard.primaryClip
                    if (clip != null && clip.itemCount > 0) {
                        val pasted = clip.getItemAt(0).text?.toString() ?: return // a link or image clip holds no text
                        val existing = activity.etPasteArea.text.toString()
                        if (existing.isNotEmpty()) {
                            // Newly pasted text goes above the existing text, with a --- line
                            // between them.
                            activity.etPasteArea.setText("$pasted\n---\n$existing")
                        } else {
                            activity.etPasteArea.setText(pasted)
                        }
                        // Puts the cursor at the start, where the newly pasted text now begins.
                        activity.etPasteArea.setSelection(0)
                    }
                }
            }
            else -> {
                val input = activity.etPasteArea.text.toString()
                CommissionRepository.parse(input)
                val result = CommissionRepository.parse(input)
                val parsed = result.successfulItems.filterIsInstance<ParsedItem>()
                // When no entry parses, nothing is submitted and a short toast says so.
                if (parsed.isEmpty()) {
                    Toast.makeText(activity, "No valid entries to submit.", Toast.LENGTH_SHORT).show()
                } else {
                    val blocks = mutableListOf<SubmissionBlock>()
                    // Items from the same source text share one block; for example, two items of
                    // 10 and 20 from one text make one block with a total of 30.
                    val grouped = parsed.groupBy { it.originalText }
                    for ((rawText, items) in grouped) {
                        val entries = items.map { SubmissionEntry(it.number, it.amount, false) }
                        blocks.add(SubmissionBlock(rawText, entries.sumOf { it.amount }, entries))
                    }
                    val items = blocks.flatMap { block ->
                        block.entries.map { NumberAmount(it.number, it.amount) }
                    }
                    BlockedNumbersHelper.showBlockedNumbersDialog(activity, ArrayList(items), SubmitEntriesLambda(activity, ArrayList(blocks)))
                }
            }
        }
    }
}
