/*
 * Builds the body of a Compose Scaffold as a callable object whose invoke forwards the padding,
 * composer and change flags into a stored composable lambda. That lambda stacks a fixed
 * three-column header, a LazyColumn that takes the remaining height, and two summary rows showing
 * the count and amount given to the constructor. The list rows come from LedgerEstimatorContent2,
 * which emits one item per transaction and passes each index to ItemRowContent with kind 3. All
 * values are captured at construction, so showing new totals or a new list needs a new instance.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * totalCount and totalAmount are inserted through plain string templates, so they appear without
 * any grouping or formatting; transactions is only handed on to the list builder.
 */
class LedgerEstimatorContent(
    private val transactions: List<Any?>,
    private val totalCount: Int,
    private val totalAmount: Int
) : Function3<PaddingValues, Composer, Int, Unit> {

    // Scaffold body: header row, the scrolling list and the two total rows
    private val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // Each header cell uses weight 1f, so the three labels split the row width into equal
            // thirds and are centred in them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(4279839318L))
                    .padding(vertical = 8.dp)
            ) {
                Text(
                    "\u1002\u100F\u1014\u103A\u1038\u1019\u103B\u102C\u1038",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "\u1015\u1019\u102C\u100F",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "\u1021\u101B\u103E\u102F\u1036\u1038/\u1021\u1019\u103C\u1010\u103A",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            // weight(1f) gives the list only the height left after the header and the totals, so
            // the totals stay visible at the bottom while the list scrolls; without it the list
            // could take the remaining height and push the totals out of view.
            LazyColumn(
                modifier = Modifier.weight(1f),
                content = LedgerEstimatorContent2(transactions),
            )
            // The totals sit in their own column below the list, spaced from it by the top
            // padding, with one full-width row per total.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(4294963574L))
                        .padding(8.dp)
                ) {
                    Text(
                        "\u1021\u1019\u103C\u1010\u103A = ${totalCount}",
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(4294954450L))
                        .padding(8.dp)
                ) {
                    // The amount text sets its own colour on a background that differs from the
                    // count row, unlike the count text, which keeps the default colour.
                    Text(
                        "\u1021\u101B\u103E\u102F\u1036\u1038 = ${totalAmount}",
                        modifier = Modifier.weight(1f),
                        color = Color(4292030255L),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }

    /**
     * The cast holds only when content has been compiled into a ComposableLambda; changed is
     * passed on unaltered, so the caller's change flags decide what the body may skip.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // A composable lambda is compiled to a Function3 taking the composer and the change flags
        @Suppress("UNCHECKED_CAST")
        (content as ComposableLambda)(paddingValues, composer, changed)
    }
}

/** The estimate list: each number with its amount and profit (+, blue) or loss (red). */
@Suppress("UNCHECKED_CAST")
fun LedgerEstimatorContent2(transactions: List<Any?>): LazyListScope.() -> Unit = {
    items(
        transactions.size,
        contentType = ItemAccessLambda(transactions, 3),
        itemContent = { index -> ItemRowContent(transactions as List<Any>, 3).invoke(this, index, currentComposer, 0) },
    )
}
