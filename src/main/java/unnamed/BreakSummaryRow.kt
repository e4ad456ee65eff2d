/*
 * Draws a summary column of labelled figures followed by a highlighted balance line and a
 * full-width button. Four rows come first: the pending count, the completed count and two rows
 * fixed at zero, each passed through formatNumber. The bordered row below them picks its label and
 * colour from the sign of balance and prints the magnitude. The button hands context, title and
 * the signed balance to SaveProfitLossAction as its click handler.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

class BreakSummaryRow(
    val balance: Int,
    val pending: Int,
    val completed: Int,
    val context: Context,
    val title: String,
) {
    @Composable
    operator fun invoke() {
        Column {
            val text: String
            val color: Color
            // Only a negative balance takes the first label and colour, so zero falls in the else
            // branch. For example, balance = -300 gives the first pair and shows "300", while
            // balance = 0 gives the second pair and shows "0".
            if (balance < 0) {
                text = "\u1021\u101b\u103e\u102f\u1036\u1038"
                color = Color(4292030255L)
            } else {
                text = "\u1021\u1019\u103c\u1010\u103a"
                color = Color(4281236786L)
            }
            OverviewRow("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038", formatNumber(pending))
            OverviewRow("\u1000\u1031\u102c\u103a\u1014\u102f\u1010\u103a\u1015\u102e\u1038", formatNumber(completed))
            // These two rows always show "0" and do not depend on any constructor value.
            OverviewRow("\u1012\u1032\u1037", formatNumber(0))
            OverviewRow("\u1010\u103d\u1010\u103a", formatNumber(0))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color.Black)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            ) {
                // Both texts have weight 1, so label and amount each take half the row's width.
                Text(
                    text,
                    Modifier.weight(1.0f),
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The sign is dropped here because the label and colour already carry it, so -300
                // and 300 show the same digits.
                Text(
                    formatNumber(abs(balance)),
                    Modifier.weight(1.0f),
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                )
            }
            Spacer(Modifier.height(8.dp))
            // The raw signed balance, not its absolute value, goes to the click action.
            Button(
                onClick = SaveProfitLossAction(context, title, balance),
                modifier = Modifier.fillMaxWidth(),
                content = summaryButtonContent,
            )
        }
    }

    companion object {
        @JvmStatic
        fun formatNumber(n: Int): String {
            return n.toString()
                .replace(",", "")
                .replace("\u104a", "")
        }
    }
}

/** Label of the break summary's save button. */
val summaryButtonContent: @Composable RowScope.() -> Unit = { Text("Save") }
