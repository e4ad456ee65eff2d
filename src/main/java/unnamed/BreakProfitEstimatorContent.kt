/*
 * Draws a profit-estimate screen as a composable that takes the caller's padding: a coloured
 * three-column header, a scrolling list of estimates and two fixed total rows for profit and loss.
 * The estimates go to ItemListContent, which builds the LazyColumn items. The profit and loss
 * totals are only formatted through MainActivity.formatAmount. invoke forwards the caller's
 * composer and change flags to the stored content lambda.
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
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import com.valbetia.admin.MainActivity

/**
 * Implementing Function3 lets this object stand in for a composable content slot taking
 * PaddingValues, with the composer and change flags as the other two arguments.
 */
class BreakProfitEstimatorContent(
    val estimates: List<BreakProfitEstimate>,
    val profit: Int,
    val loss: Int,
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The caller's padding is applied first and a further 16 dp inset after it, so the content
     * clears any space the caller reserved and then gains its own margin.
     */
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
        ) {
            // Table header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF192A56))
                    .padding(vertical = 8.dp),
            ) {
                // Each header cell has weight 1f, so the three columns split the row width
                // equally; a 300 dp row gives each column 100 dp.
                Text(
                    "ဂဏန်း",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "ပမာဏ",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
                Text(
                    "အရှုံး/အမြတ်",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
            }
            // weight(1f) gives the list whatever height the header and totals leave, so the list
            // scrolls while the total rows stay pinned below it.
            LazyColumn(modifier = Modifier.weight(1f), content = ItemListContent(estimates) as LazyListScope.() -> Unit)
            // Totals
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFFFF176))
                        .padding(8.dp),
                ) {
                    // The sign comes from the literal text ("+ " here, "- " for the loss row), not
                    // from the formatted value.
                    Text(
                        "အမြတ် = + " + MainActivity.formatAmount(profit),
                        color = Color(0xFF2E7D32),
                        fontWeight = FontWeight.Bold,
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFFFCDD2))
                        .padding(8.dp),
                ) {
                    Text(
                        "အရှုံး = - " + MainActivity.formatAmount(loss),
                        color = Color(0xFFD32F2F),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // Runs the composable content with the composer handed in by the caller
        (content as ComposableLambda)(padding, composer, changed)
    }
}

/** A number, its amount and the profit (or loss, negative) if it wins. */
typealias BreakProfitEstimate = Triple<String, Int, Int>
