/*
 * Shows a list of broker names, each with the sum of its stored entries whose time of day matches
 * the current sales time id in shared preferences, plus a grand total bar at the bottom. Names are
 * read from BreakStore once, on first composition, into a snapshot list that drives the per-broker
 * totals. Adding or deleting a broker updates that list and BreakStore.brokerNames together, then
 * bumps refreshKey so the totals are rebuilt.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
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
fun BrokerListScreen() {
    // BreakStore is loaded inside remember, so later recompositions reuse this list instead of
    // reading the store again.
    val brokers = remember {
        mutableStateListOf<String>().apply {
            BreakStore.load()
            addAll(BreakStore.brokerNames.toList())
        }
    }
    val (input, setInput) = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Bumped to force the totals to be recomputed
    var refreshKey by remember { mutableStateOf(0) }

    // Current sales time id from seller settings
    val selectedTimeId = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
        .getString("current_sales_time_id", "") ?: ""

    // Totals per broker, filtered by the current sales time
    val brokerTotalsList = remember(brokers.toList(), selectedTimeId, refreshKey) {
        // Only entries whose timeOfDay equals selectedTimeId count, and a broker with none gets 0.
        // For example, entries of 300 and 700 at the current time plus 500 at another time give
        // 1000.
        brokers.map { name ->
            val entries = BreakStore.entriesFor(name)
            val filtered = entries.filter { it.timeOfDay == selectedTimeId }
            val total = filtered.sumOf { it.total }
            name to total
        }
    }
    // Calculate grand total
    val grandTotal = remember(brokerTotalsList) { brokerTotalsList.sumOf { it.second } }

    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Input and add button
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("\u1012\u102d\u102f\u1004\u103a\u1005\u102c\u101b\u1004\u103a\u1038", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                OutlinedTextField(
                    value = input,
                    onValueChange = setInput,
                    label = { Text("ဒိုင်အမည်") },
                    modifier = Modifier.weight(1f)
                )
                // A blank name, or one already in the list, is ignored, so names stay unique and
                // the index lookup below matches one row per name. The field is cleared in either
                // case.
                Button(onClick = {
                    val db = BreakStore
                    if (input.isNotBlank() && !brokers.contains(input)) {
                        brokers.add(input)
                        db.addBroker(input)
                        // brokerNames is cleared and refilled from the screen list, so after the
                        // load the store holds the names and order shown here.
                        BreakStore.load()
                        BreakStore.brokerNames.clear()
                        BreakStore.brokerNames.addAll(brokers)
                        refreshKey++
                    }
                    setInput("")
                }) { Text("ထည့်မည်") }
            }

            // List of brokers with their totals
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The row number is the name's 1-based position in brokerTotalsList, so the third
                // broker shows 3.
                items(brokerTotalsList) { (name, totalAmount) ->
                    BrokerRowCard(
                        index = brokerTotalsList.indexOfFirst { it.first == name } + 1,
                        brokerName = name,
                        amount = totalAmount
                    ) {
                        // The name is dropped from both the screen list and BreakStore.brokerNames
                        // before saving. Its entries are not touched here.
                        brokers.remove(name)
                        BreakStore.brokerNames.remove(name)
                        BreakStore.save()
                        refreshKey++
                    }
                }
            }
        }
        // Total row at bottom
        Row(modifier = Modifier.fillMaxWidth().background(Color(0xFF1A237E)).padding(16.dp, 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Total", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            // %,d groups digits by the default locale, so a total of 1234567 shows as 1,234,567
            // where the separator is a comma.
            Text(String.format("%,d", grandTotal), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        }
    }
}

@Composable
fun BrokerRowCard(index: Int, brokerName: String, amount: Int, onClick: () -> Unit) {
    val context = LocalContext.current
    // One flag per card, handed to both the gesture handler and the content builder, so both share
    // it.
    val isExpanded = remember { mutableStateOf(false) }

    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        modifier = Modifier
            // Long press opens the broker's menu (copy, delete), a tap the broker's records
            .pointerInput(brokerName) {
                // Because pointerInput is keyed on brokerName, the handler restarts when the card
                // shows a different broker.
                TapGestureCoroutine(isExpanded, context, brokerName)
            },
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = androidx.compose.ui.graphics.Color.White)
    ) {
        // The overload returns a function, which is then called on the Card's content scope.
        BrokerRowCard(isExpanded, index, brokerName, 0, amount, context, onClick)(this)
    }
}
