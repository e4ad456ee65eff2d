/*
 * Shows one broker's records for the sales time saved in shared preferences, as a scrolling list
 * of cards above a fixed total bar. BrokerRecordsScreen reads the records from BreakStore, then
 * filters, sorts and sums them. Each card is drawn by RecordRowCard and reports edits through
 * onChanged, which bumps refreshKey so the screen reads the store again. The ComposableLayout
 * object only forwards to these two functions.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BrokerRecordsScreen(brokerName: String) {
    // Changing this value is the only in-screen trigger that makes rows read BreakStore again; the
    // number itself has no other use.
    var refreshKey by remember { mutableStateOf(0) }
    val context = LocalContext.current
    val sharedPrefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
    // Read on every recomposition; a missing key and a null value both become an empty id.
    val currentSalesTimeId = sharedPrefs.getString("current_sales_time_id", "") ?: ""

    // Records of the current sales time only; recomputed when refreshKey changes
    val rows = remember(refreshKey, currentSalesTimeId) {
        // Ascending by total, so the smallest record comes first and gets number 1, e.g. totals
        // 500 and 200 show as 200, then 500.
        BreakStore.getRecordsForBroker(brokerName).filter { it.timeOfDay == currentSalesTimeId }.sortedBy { it.total }
    }
    val total = remember(rows) { rows.sumOf { it.total } }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // The weight gives the title and list all the height that is left, which keeps the total
        // bar at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = brokerName, style = MaterialTheme.typography.titleLarge)
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The shown number is the 1-based position in the sorted list, so it can change
                // when records are added or totals change.
                itemsIndexed(rows) { index, record ->
                    RecordRowCard(
                        recordNumber = index + 1,
                        brokerName = brokerName,
                        record = record
                    ) {
                        refreshKey++
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF1A237E))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Total", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Grouped with the default locale's separator, e.g. 1234567 shows as 1,234,567 in an
            // English locale.
            Text(text = "%,d".format(total), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun RecordRowCard(
    recordNumber: Int,
    brokerName: String,
    record: BrokerRecord,
    onChanged: () -> Unit
) {
    val context = LocalContext.current
    // The same state object goes to the gesture handler and to the content, so both read and write
    // one flag per card.
    val expanded = remember { mutableStateOf(false) }
    Card(
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        // Long press opens the record's menu, a tap its vouchers
        modifier = Modifier.pointerInput(record, recordNumber) {
            // Keyed on record and number, so the gesture handler restarts with fresh values when
            // this card shows a different record.
            detectPressTaps(expanded, context, brokerName, record, recordNumber)
        }
    ) {
        // The content builder returns a function, which runs here with the card's column scope as
        // its receiver.
        recordRowCardContent(recordNumber, record, context, expanded, onChanged).invoke(this)
    }
}

/** The broker records screen and its row card under the names the activity and the lists call them by. */
object ComposableLayout {
    /**
     * Content and Label both draw the records screen and pass the title as the broker name.
     */
    @Composable
    fun Content(title: String) = BrokerRecordsScreen(title)

    @Composable
    fun Label(title: String) = BrokerRecordsScreen(title)

    /**
     * RecordRow and BrokerItem both forward their arguments unchanged to RecordRowCard.
     */
    @Composable
    fun RecordRow(recordNumber: Int, brokerName: String, record: BrokerRecord, onChanged: () -> Unit) =
        RecordRowCard(recordNumber, brokerName, record, onChanged)

    @Composable
    fun BrokerItem(recordNumber: Int, brokerName: String, record: BrokerRecord, onChanged: () -> Unit) =
        RecordRowCard(recordNumber, brokerName, record, onChanged)
}
