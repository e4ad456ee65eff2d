/*
 * Composable screen body that takes the caller's padding and lays out a fixed header row above the
 * winning-numbers area. When the list is empty, a centred message naming dateLabel is shown.
 * Otherwise a LazyColumn is shown, and its content comes from AgentListLazyLambda, which receives
 * both numbers and listState unchanged. Nothing here reads or writes listState itself.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class WinningNumbersContent(
    val numbers: List<WinningNumberInfo>,
    val dateLabel: String,
    val listState: MutableState<WinningNumberInfo?>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        padding: PaddingValues
    ) {
        // The caller's padding is applied first, so both the header and the list sit inside the
        // insets the caller supplies.
        Column(
            modifier = Modifier
                .padding(padding)
        ) {
            // The header weights add up to 4, so the columns take 1/8, 3/8, 1/4 and 1/4 of the row
            // width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF192A56))
                    .padding(vertical = 8.dp)
            ) {
                Text("\u1005\u1009\u103a", modifier = Modifier.weight(0.5f), color = Color.White, textAlign = TextAlign.Center)
                Text("\u101b\u1000\u103a", modifier = Modifier.weight(1.5f), color = Color.White, textAlign = TextAlign.Center)
                Text("\u1021\u1001\u103b\u102d\u1014\u103a", modifier = Modifier.weight(1f), color = Color.White, textAlign = TextAlign.Center)
                Text("\u1002\u100f\u1014\u103a\u1038", modifier = Modifier.weight(1f), color = Color.White, textAlign = TextAlign.Center)
            }
            if (numbers.isEmpty()) {
                // fillMaxSize lets the message centre itself in all the space left below the
                // header.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "No winning numbers added for $dateLabel.")
                }
            } else {
                LazyColumn(
                    content = AgentListLazyLambda(numbers, listState)
                )
            }
        }
    }
}
