/*
 * Builds a record card's content: a header row with the zero-padded record number, the time-of-day
 * name, the date, the time in 12-hour form and the thousands-grouped total, followed by a dropdown
 * menu bound to the expanded state. Dismissing the menu sets expanded to false, and the menu items
 * come from RecordMenuLambda, invoked with the current composer.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale

fun recordRowCardContent(
    recordNumber: Int,
    record: BrokerRecord,
    context: Context,
    expanded: MutableState<Boolean>,
    onDismiss: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // padStart gives two digits to single-digit numbers, e.g. 7 becomes "07 " while 123 stays
        // "123 ".
        Text(
            text = recordNumber.toString().padStart(2, '0') + " ",
            color = Color(0xFF1565C0),
            fontWeight = FontWeight.Bold
        )
        val salesTimes = context.getSalesTimes()
        val salesTimeMap = salesTimes.associateBy { it.timeId }
        // A timeOfDay id with no matching sales time is shown as stored.
        val timeName = salesTimeMap[record.timeOfDay]?.timeName ?: record.timeOfDay

        // Shows the stored 24-hour time in 12-hour form; an unparsable time is shown as stored
        val timeParts = record.timestamp.takeIf { it.isNotEmpty() }?.let { ts ->
            try {
                val inFmt = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val outFmt = SimpleDateFormat("h:mm:ss a", Locale.getDefault())
                // A null parse result makes !! throw into the catch, so the raw string is shown;
                // e.g. "13:05:09" becomes "1:05:09 PM", with the AM/PM marker taken from the
                // default locale.
                val time = inFmt.parse(ts)!!
                outFmt.format(time)
            } catch (e: Exception) {
                ts
            }
        } ?: ""

        // An empty timestamp drops the time part, so the header has no trailing space.
        val headerStr = if (timeParts.isNotEmpty()) {
            "$timeName ${record.date} $timeParts"
        } else {
            "$timeName ${record.date}"
        }

        Text(
            text = headerStr,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold
        )
        // "%,d" groups thousands by the default locale, e.g. 12345 becomes "12,345".
        Text(
            text = " Total ${"%,d".format(record.total)}",
            color = Color(0xFF2E7D32),
            fontWeight = FontWeight.Bold
        )
    }
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
    ) {
        RecordMenuLambda(recordNumber, record, context, expanded, onDismiss).invoke(this, currentComposer, 0)
    }
}
