/*
 * Routes a click to one of several actions picked by kind, with target and payload cast to
 * whatever that action needs. The actions open voucher detail screens, copy a voucher summary or a
 * device ID to the clipboard, pass a number or sales time to a callback, confirm clearing records,
 * or build an editable popup of a submission's entries. Kinds 0 to 7 each return from their own
 * branch. Any other kind falls through to the last branch, which treats target as a
 * VoucherListActivity. A target or payload of the wrong type throws ClassCastException at its
 * cast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.valbetia.admin.BrokerVoucherDetailActivity
import com.valbetia.admin.LicenseActivationActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.VoucherAuditActivity
import com.valbetia.admin.VoucherDetailActivity
import com.valbetia.admin.VoucherListActivity

/**
 * kind alone chooses the branch in onClick, and the types of target and payload depend entirely on
 * it, so whoever builds this listener must pair them exactly as that branch casts them.
 */
class ActionClickListener(val kind: Int, val target: Any, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val row = target as VoucherRow
                val submission = payload as Submission
                val intent = Intent(view.getContext(), VoucherDetailActivity::class.java)
                val commissionId = row.commissionId
                intent.putExtra("commissionId", commissionId)
                intent.putExtra("submissionDate", submission.date)
                intent.putExtra("submissionTimeOfDay", submission.timeOfDay)
                // The index is looked up with indexOf in the commission's stored submissions when
                // the click happens, so it matches by equality against the store's current
                // contents.
                intent.putExtra("submissionIndex", CommissionStore.getSubmissions(commissionId).indexOf(submission))
                view.getContext().startActivity(intent)
                return
            }
            1 -> {
                val activity = target as BrokerVoucherDetailActivity
                val timeName = payload as String
                val items = activity.items
                var total = 0
                val itemCount = items.size
                var i = 0
                while (i < itemCount) {
                    val item = items[i]
                    i += 1
                    total += item.amount
                }
                val sb = StringBuilder()
                // The text is the display index and time name, a blank line, one number=amount
                // line per item, another blank line, and then the labelled total.
                sb.append("${activity.displayIndex} - $timeName")
                sb.append('\n')
                sb.append('\n')
                val lineCount = items.size
                var j = 0
                while (j < lineCount) {
                    val line = items[j]
                    j += 1
                    sb.append("${line.number}=${line.amount}")
                    sb.append('\n')
                }
                sb.append('\n')
                // %,d inserts the default locale's grouping separator, so 1500 becomes "1,500" in
                // an English locale.
                val formattedTotal = String.format("%,d", total)
                sb.append("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 ".plus(formattedTotal))
                sb.append('\n')
                val voucherText = sb.toString()
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("voucher", voucherText)
                // Replaces whatever the clipboard held before; the toast duration 0 is the short
                // length.
                clipboard.setPrimaryClip(clip)
                val toast = Toast.makeText(
                    activity,
                    "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u1015\u102e\u1038\u1015\u102b\u1015\u102e",
                    0
                )
                toast.show()
                return
            }
            2 -> {
                val activity = target as LicenseActivationActivity
                // The device ID payload may be null and is copied as given.
                val deviceId = payload as String?
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("Device ID", deviceId)
                clipboard.setPrimaryClip(clip)
                val toast = Toast.makeText(
                    activity,
                    "Device ID copied \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e",
                    0
                )
                toast.show()
                return
            }
            3 -> {
                val adapter = target as BrakeNumberAdapter
                val number = payload as String
                // Passes the clicked number to the adapter's onClose callback, which decides what
                // happens to it.
                adapter.onClose.invoke(number)
                return
            }
            4 -> {
                val adapter = target as RowAdapter
                val salesTime = payload as SalesTime
                // The adapter's owner must be a DebtClickListener; it is called with the clicked
                // sales time.
                val listener = adapter.owner as DebtClickListener
                listener(salesTime)
                return
            }
            5 -> {
                val activity = target as VoucherAuditActivity
                val salesTimes = payload as List<*>
                // Acts only when the activity has a selected sales time id; with an empty id the
                // click does nothing.
                if (activity.salesTimeId.length != 0) {
                    var match: SalesTime? = null
                    var i = 0
                    val count = salesTimes.size
                    // Linear search that stops at the first SalesTime whose timeId matches. If
                    // none matches, the name is empty and the dialog still shows, with empty
                    // quotes.
                    while (i < count) {
                        val candidate = salesTimes[i] as SalesTime
                        i += 1
                        if (candidate.timeId == activity.salesTimeId) {
                            match = candidate
                            break
                        }
                    }
                    val timeName = match?.timeName ?: ""
                    val builder = AlertDialogBuilder(activity)
                    val params = builder.params as DialogParams
                    params.title = "\u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038\u101b\u103e\u1004\u103a\u1038\u1019\u101a\u103a"
                    params.message = "\"" + timeName + "\" \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u102d\u1014\u103a\u101b\u1032\u1037 \u1015\u103c\u1004\u103a\u1016\u103b\u1000\u103a\u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038\u1000\u102d\u102f \u101b\u103e\u1004\u103a\u1038\u1019\u103e\u102c \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038?"
                    // The positive button hands the activity to ClearDateListener with 5; the
                    // negative button gets no listener.
                    builder.setPositiveButton("\u101b\u103e\u1004\u103a\u1038\u1019\u100a\u103a", ClearDateListener(activity, 5))
                    builder.setNegativeButton("\u1019\u101b\u103e\u1004\u103a\u1038\u1015\u102b", null as DialogInterface.OnClickListener?)
                    builder.show()
                    return
                }
                return
            }
            6 -> {
                val activity = target as VoucherAuditActivity
                val entry = payload as AuditEntry
                // Unlike kind 0 and the fallback, only the commission id and slot index are sent,
                // with no date or time. An exception while building or starting the intent shows a
                // short toast instead of escaping the click.
                try {
                    val intent = Intent(activity, VoucherDetailActivity::class.java)
                    intent.putExtra("commissionId", entry.cid)
                    intent.putExtra("submissionIndex", entry.slotIndex)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(
                        activity,
                        "\u1018\u1031\u102c\u1004\u103a\u1001\u103b\u102c\u1000\u102d\u102f \u101b\u103e\u102c\u1019\u1010\u103d\u1031\u1037\u1015\u102b",
                        0
                    )
                    toast.show()
                }
                return
            }
            7 -> {
                val holder = target as ItemHolder
                val activity = payload as VoucherDetailActivity
                val blocks = activity.detailBlocks
                // bindingAdapterPosition is -1 when the holder is not bound to a position, such as
                // while it is being removed. The size check also guards against blocks having
                // shrunk since binding.
                val position = holder.bindingAdapterPosition
                if (position != -1 && position < blocks.size) {
                    val block = blocks[position] as SubmissionBlock
                    val popupEntries = mutableListOf<PopupEntry>()
                    var index = 0
                    // Copies each entry's number, amount and modified flag together with its
                    // original index in block.entries.
                    for (entry in block.entries) {
                        popupEntries.add(PopupEntry(entry.number, entry.amount, index, entry.modified))
                        index += 1
                    }
                    // Edits and removals happen on this separate list, shared by the row
                    // listeners, the total and SaveAction; block.entries is not changed here.
                    val editableEntries = popupEntries.toMutableList()
                    val scrollView = ScrollView(activity)
                    val content = LinearLayout(activity)
                    content.orientation = LinearLayout.VERTICAL
                    content.setPadding(48, 24, 48, 16)
                    val header = LinearLayout(activity)
                    header.orientation = LinearLayout.HORIZONTAL
                    header.setPadding(0, 0, 0, 16)
                    val numberHeader = TextView(activity)
                    numberHeader.text = "\u1002\u100f\u1014\u103a\u1038"
                    // Zero width with weight 1 splits the header into two equal columns. Rows use
                    // the same parameters, so numbers and amounts line up under their headers.
                    numberHeader.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    numberHeader.setTypeface(null, Typeface.BOLD)
                    numberHeader.setTextSize(15f)
                    header.addView(numberHeader)
                    val amountHeader = TextView(activity)
                    amountHeader.text = "\u1015\u1019\u102c\u100f"
                    amountHeader.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    amountHeader.gravity = Gravity.END
                    amountHeader.setTypeface(null, Typeface.BOLD)
                    amountHeader.setTextSize(15f)
                    header.addView(amountHeader)
                    // Spacer matching the width of the remove buttons in each row
                    val buttonSpacer = View(activity)
                    buttonSpacer.layoutParams = LinearLayout.LayoutParams(56, 1)
                    header.addView(buttonSpacer)
                    content.addView(header)
                    // Created before the rows because each row's edit and remove listeners need it
                    // to refresh the total, but added to the layout only after the rows so it sits
                    // at the bottom.
                    val totalView = TextView(activity)
                    totalView.setTextSize(16f)
                    totalView.setTypeface(null, Typeface.BOLD)
                    totalView.gravity = Gravity.END
                    totalView.setPadding(0, 24, 0, 0)
                    val rowLayouts = ArrayList<LinearLayout>()
                    for (entry in editableEntries) {
                        val row = LinearLayout(activity)
                        row.orientation = LinearLayout.HORIZONTAL
                        row.gravity = Gravity.CENTER_VERTICAL
                        row.setPadding(0, 8, 0, 8)
                        // Entries flagged as modified get a coloured background so they stand out
                        // in the popup.
                        if (entry.wasModified) {
                            row.setBackgroundColor(Color.parseColor("#FFF9C4"))
                        }
                        val numberView = TextView(activity)
                        numberView.text = entry.number
                        numberView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        numberView.setTextSize(15f)
                        val amountView = TextView(activity)
                        amountView.text = entry.amount.toString()
                        amountView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        amountView.gravity = Gravity.END
                        amountView.setTextSize(15f)
                        val removeButton = Button(activity)
                        removeButton.text = "\u2715"
                        removeButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        removeButton.setTextSize(10f)
                        // A Button's default minimum size comes from both the TextView
                        // minWidth/minHeight and the View minimumWidth/minimumHeight. All four are
                        // cleared so only the text and padding set its size.
                        removeButton.minWidth = 0
                        removeButton.minimumWidth = 0
                        removeButton.minHeight = 0
                        removeButton.minimumHeight = 0
                        removeButton.setPadding(20, 6, 20, 6)
                        removeButton.setBackgroundColor(Color.parseColor("#E53935"))
                        removeButton.setTextColor(Color.WHITE)
                        row.addView(numberView)
                        row.addView(amountView)
                        row.addView(removeButton)
                        content.addView(row)
                        rowLayouts.add(row)
                        // Tapping a row edits that entry in the shared list and total; the remove
                        // button uses kind 1 of ActionClickListener2 with the row, so it can drop
                        // both the entry and its view.
                        row.setOnClickListener(EntryEditClickListener(activity, entry, numberView, amountView, editableEntries, totalView))
                        removeButton.setOnClickListener(ActionClickListener2(entry, row, editableEntries, totalView, 1))
                    }
                    content.addView(totalView)
                    // Fills in the total once for the starting entries; later changes come through
                    // the row listeners.
                    VoucherListAdapter.showTotal(editableEntries, totalView)
                    scrollView.addView(content)
                    val builder = AlertDialogBuilder(activity)
                    val params = builder.params as DialogParams
                    // The title joins the block's raw text with a fixed suffix. The content goes
                    // inside a scroll view so long entry lists scroll within the dialog.
                    params.title = "${block.rawText} - \u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                    params.view = scrollView
                    // Saving passes the adapter position, the edited list, the activity and the
                    // original block to SaveAction; closing passes no listener.
                    builder.setPositiveButton("\u101e\u102d\u1019\u103a\u1038\u1019\u100a\u103a", SaveAction(position, editableEntries, activity, block))
                    builder.setNegativeButton("\u1015\u102d\u1010\u103a\u1019\u100a\u103a", null as DialogInterface.OnClickListener?)
                    builder.show()
                }
                return
            }
        }
        // Reached for any kind outside 0 to 7. It sends the same extras as kind 0, but takes the
        // commission id from the activity instead of a row.
        val activity = target as VoucherListActivity
        val submission = payload as Submission
        val intent = Intent(view.getContext(), VoucherDetailActivity::class.java)
        intent.putExtra("commissionId", activity.commissionId)
        intent.putExtra("submissionDate", submission.date)
        intent.putExtra("submissionTimeOfDay", submission.timeOfDay)
        intent.putExtra("submissionIndex", CommissionStore.getSubmissions(activity.commissionId).indexOf(submission))
        view.getContext().startActivity(intent)
        return
    }
}
