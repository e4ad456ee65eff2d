/*
 * Draws a two-column list screen in Jetpack Compose from values passed in at construction. invoke
 * lays out a full-size column with a header row, a title row, a scrolling list and a footer. The
 * header's text field writes into filterState, but the list is built by PayoutListContent from the
 * filterText parameter. So for typing to narrow the list, the caller has to pass the field's text
 * back in as filterText. PayoutListContent casts items to String-Int pairs, keeps those whose
 * first part contains the trimmed filter, and renders them through pairListItemContent.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Body of the payout screen: a header with the date and an input field,
 * the column titles, the list of entries and a footer with count and total.
 */
class PayoutScreenContent(
    private val ownerName: String,
    private val ownerCode: String,
    private val filterState: MutableState<String>,
    private val items: List<Any?>,
    private val filterText: String,
    private val selectedIds: Set<Any?>,
    private val selectionState: MutableState<Any?>,
    private val entries: List<Any?>,
    private val totalCount: Int,
) {

    /**
     * The insets passed in are applied first, and the fixed 16 dp margin is added inside them.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // Header: date and the editable value
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFDCDDE1))
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight 1 against the field's 0.5, this text takes two thirds of the row
                // width and the field takes one third.
                Text(
                    text = "\u1014\u1031\u1037\u1005\u103d\u1032 : $ownerName ($ownerCode)",
                    modifier = Modifier.weight(1.0f),
                    fontWeight = FontWeight.Bold
                )
                // Each keystroke goes straight into filterState, so whoever holds that state sees
                // every edit as it is typed.
                OutlinedTextField(
                    value = filterState.value,
                    onValueChange = { dateFilter ->
                        filterState.value = dateFilter
                    },
                    modifier = Modifier.weight(0.5f),
                    label = { Text("Filter") },
                    singleLine = true
                )
            }

            // Column titles
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF192A56))
                    .padding(vertical = 8.dp)
            ) {
                // Both titles have weight 1, so each gets exactly half of the row width.
                Text(
                    text = "\u1002\u100f\u1014\u103a\u1038",
                    modifier = Modifier.weight(1.0f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "\u1015\u1019\u102c\u100f",
                    modifier = Modifier.weight(1.0f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Weight 1 makes the list fill the height between the title row and the footer, so the
            // footer stays on screen however long the list grows. For example, a filterText of "
            // 12 " is trimmed to "12", which keeps the keys "123" and "512" but drops "21". The
            // casts inside PayoutListContent throw if items holds anything other than String-Int
            // pairs, or if the selection is neither null nor a String.
            LazyColumn(
                modifier = Modifier.weight(1.0f),
                content = PayoutListContent(items, filterText, selectedIds, selectionState)
            )

            // Footer: entry count and total
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF192A56))
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count is entries.size, a list separate from items, so it does not shrink
                // when the filter hides rows. The total beside it is totalCount exactly as passed
                // in.
                Text(
                    text = "\u1021\u1000\u103d\u1000\u103a\u101b\u1031: ${entries.size}",
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038: $totalCount",
                    modifier = Modifier.padding(end = 16.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * The ledger's number list: the pairs whose number contains the filter text, the selected number (the winning
 * number) in red and the highlighted ones (its related numbers) in amber.
 */
@Suppress("UNCHECKED_CAST")
fun PayoutListContent(
    items: List<Any?>,
    filterText: String,
    selectedIds: Set<Any?>,
    selectionState: MutableState<Any?>,
): LazyListScope.() -> Unit = {
    val shown = (items as List<Pair<String, Int>>).filter { it.first.contains(filterText.trim()) }
    items(
        shown.size,
        contentType = ItemAccessLambda(shown, 0),
        itemContent = pairListItemContent(shown, selectionState.value as String?, selectedIds as Set<String>, false),
    )
}
