/*
 * Builds a plain-text sales summary for one seller and copies it to the clipboard. On invoke it
 * clears the busy flag, reads the saved date and session id from the seller settings preferences,
 * and keeps only the BrokerRepository records that match both. It then writes a header line
 * followed by one block per kept record, sets the text as a plain clip and shows a short toast.
 */
package unnamed


class CopySalesSummaryAction(
    private val context: android.content.Context,
    private val sellerName: String,
    private val busyState: androidx.compose.runtime.MutableState<Boolean>,
    private val itemCount: Int,
    private val totalAmount: Int,
) : () -> Unit {
    override fun invoke(): kotlin.Unit {
        busyState.value = false
        // When no date has been saved, today's date from LocalDate.toString (yyyy-MM-dd) is used,
        // so it only matches records whose date field has that same form.
        val dateStr = context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).getString("selected_date", null) ?: 
                     java.time.LocalDate.now().toString()
        // A missing session id becomes an empty string, which then matches only records whose
        // timeOfDay is also empty.
        val selectedSessionId = context.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).getString("current_sales_time_id", "") ?: ""
        val all = BrokerRepository.loadRecords(sellerName)
        // Date and timeOfDay must both match exactly; with no matching records the copied text
        // holds just the header line.
        val records = all.filter { it.date == dateStr && it.timeOfDay == selectedSessionId }
        val sb = StringBuilder()
        // Example: itemCount 7 and totalAmount 1234567 give a header that starts with 07 and ends
        // with 1,234,567, grouped by the default locale; padStart never cuts counts of 100 or
        // more.
        sb.append(itemCount.toString().padStart(2, '0')).append(" ").append(sellerName).append("  \u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038  ").append(String.format("%,d", totalAmount)).append("\n")
        records.forEach { r ->
            sb.append("- ").append(r.timeOfDay).append(" ").append(r.date).append("  Total ").append(r.total).append("\n")
            // Items share one line as number=amount pairs separated by spaces, and a blank line
            // follows before the next record.
            r.items.forEach { i -> sb.append(i.number).append("=").append(i.amount).append(" ") }
            sb.append("\n\n")
        }
        val text = sb.toString()
        val cm = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        cm.setPrimaryClip(android.content.ClipData.newPlainText("broker", text))
        android.widget.Toast.makeText(context, "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u1015\u102e\u1038\u1015\u102b\u1015\u102e", android.widget.Toast.LENGTH_SHORT).show()
    }
}
