/*
 * Builds a screen body as a composable lambda that takes padding: a header row of three labels, a
 * scrolling list of the Triple items that fills the leftover height, and two summary rows fixed
 * below it. The item list and both amounts come from the constructor and do not change after the
 * panel is built. Each list row is drawn by ItemRowContent with the whole list and its index. Each
 * amount is shown as a magnitude, with its sign set by the row it sits in, not by the value.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class BreakEstimatorPanel(
    private val items: List<Triple<String, Int, Int>>,
    private val plusAmount: Int,
    private val minusAmount: Int
) {

    /**
     * The padding passed in by the caller is applied first, then a fixed 16dp inset, so the
     * content clears that area and still keeps its own margin.
     */
    val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        // Main column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Header row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(androidx.compose.ui.graphics.Color(0xFF192A56))
                    .padding(vertical = 8.dp)
            ) {
                // Each header cell has weight 1f, so the three labels split the row width equally.
                Text(
                    text = "ဂဏန်း",
                    modifier = Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "ပမာဏ",
                    modifier = Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "အရှုံး/အမြတ်",
                    modifier = Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // LazyColumn
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // The row index is found with indexOf. ItemRowContent is then called directly as a
                // composable, with the current composer and a changed-flags value of 0.
                items(items) { item ->
                    ItemRowContent(items, 0).invoke(this, items.indexOf(item), currentComposer, 0)
                }
            }

            // Summary row: Plus
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // This column has no weight, so it takes only its own height. The list's weight 1f
                // takes the rest, which keeps these rows below the list.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(androidx.compose.ui.graphics.Color(0xFFE8F5E9))
                        .padding(8.dp)
                ) {
                    // abs drops the stored sign and the plus is written literally, so a plusAmount
                    // of -120 or 120 both show + 120.
                    Text(
                        "အမြတ် = + ${abs(plusAmount)}",
                        color = androidx.compose.ui.graphics.Color(0xFF2E7D32),
                        fontWeight = FontWeight.Bold
                    )
                }
                // Summary row: Minus
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(androidx.compose.ui.graphics.Color(0xFFFFEBEE))
                        .padding(8.dp)
                ) {
                    // The same holds for this row: a minusAmount of 250 or -250 both display -
                    // 250.
                    Text(
                        "အရှုံး = - ${abs(minusAmount)}",
                        color = androidx.compose.ui.graphics.Color(0xFFD32F2F),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
