/*
 * Draws the sales overview for a list of number and amount pairs. It sums the amounts, derives the
 * net after commission, the payout on the selected number and a charge on blocked numbers, then
 * combines them into one balance shown under footer rows with two buttons. Every value is
 * recomputed on each composition from the arguments, the commission settings and stored
 * preferences, with nothing held in Compose state.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

@Composable
fun OverviewSummaryContent(
    items: List<Pair<String, Int>>,
    appState: AppState,
    timeId: String,
    context: Context,
    blockedNumbers: Set<String>
) {
    val helper = appState.commissionSettings
    // totalAmount counts every pair, and commissionAmount below is the total less the commission,
    // not the commission itself: with a total of 300 and a percent of 10, 10 * 300 / 100 = 30 is
    // truncated to an Int, and 300 - 30 = 270 remains.
    val totalAmount = items.sumOf { it.second }

    // --- Summary Calculations ---
    val commissionAmount = totalAmount - (helper.commissionPercent() * totalAmount / 100).toInt()

    // Only the first pair whose number equals timeId counts; a blank timeId or no match gives 0,
    // so the payout is 0 too.
    val selectedAmount = if (timeId.isNotBlank()) {
        items.find { it.first == timeId }?.second ?: 0
    } else {
        0
    }
    // With 100 on the selected number and a payout rate of 80, the payout is 8000, truncated to an
    // Int.
    val debtAmount = (selectedAmount * helper.payoutRate()).toInt()

    // Every pair whose number is blocked is summed, so a repeated number adds each time it
    // appears.
    val blockedTotal = items.filter { it.first in blockedNumbers }.sumOf { it.second }
    // The multiplier comes from the sales time whose id equals the saved current id. A missing
    // preference reads as an empty string, and no matching time gives a multiplier of 0, which
    // zeroes the blocked charge.
    val settings = SalesTimes.loadSalesTimes(context)
    val prefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
    val currentSalesTimeId = prefs.getString("current_sales_time_id", "") ?: ""
    val currentSetting = settings.firstOrNull { it.timeId == currentSalesTimeId }
    val multiplier = currentSetting?.neighborMultiplier ?: 0
    val blockedCalc = blockedTotal * multiplier
    // Continuing the example, blocked amounts of 200 with a multiplier of 2 give 400, so profit =
    // 8000 + 400 - 270 = 8130.
    val profit = debtAmount + blockedCalc - commissionAmount

    // A non-negative balance is shown in red with the first label, a negative one in green with the second.
    val (profitLabel, profitColor) = when {
        profit >= 0 -> "\u1021\u101b\u103e\u102f\u1036\u1038" to Color(0xFFD32F2F)

        else -> "အမြတ်" to Color(0xFF2E7D32)
    }

    // --- Main summary column ---
    Column {
        FooterRow("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038", "$totalAmount")
        FooterRow("\u1000\u1031\u102c\u103a\u1014\u102f\u1010\u103a\u1015\u102e\u1038", "$commissionAmount")
        FooterRow("\u1012\u1032\u1037", "$debtAmount")
        FooterRow("တွတ်", blockedCalc.toString())

        // --- Final Profit/Loss Row ---
        Row(
            Modifier
                .fillMaxWidth()
                .border(1.dp, Color.Black)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = profitLabel,
                modifier = Modifier.weight(1f),
                color = profitColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // Only the magnitude is printed; the sign is carried by the label and colour alone.
            Text(
                text = abs(profit).toString(),
                modifier = Modifier.weight(1f),
                color = profitColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
            )
        }

        // --- Button Row ---
        Spacer(Modifier.height(8.dp))
        Row(Modifier
            .fillMaxWidth()
            .padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {

            // Sharing uses the unprocessed pairs, so none of the computed figures appear in the
            // message.
            Button(
                onClick = { shareSummaryToTelegram(items, context) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1E88E5)),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Share Telegram")
                    Spacer(Modifier.width(8.dp))
                    Icon(imageVector = Icons.Default.Share, contentDescription = "Share", tint = Color.White)
                }
            }

            Button(
                onClick = { saveProfitLossRecord(context, profit) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50)),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Save")
                    Spacer(Modifier.width(8.dp))
                    Icon(imageVector = Icons.Default.Save, contentDescription = "Save", tint = Color.White)
                }
            }
        }
    }
}

/** Sends the table (number and amount per line, then the total) to Telegram; a toast when it is not installed. */
fun shareSummaryToTelegram(items: List<Pair<String, Int>>, context: Context) {
    val text = buildString {
        // Pairs with zero or negative amounts are left out of the lines but still count in the
        // total: for (12, 100) and (34, 0) the text is a line "12 100", a blank line, then the
        // label and 100.
        items.filter { it.second > 0 }.forEach { append(it.first).append(" ").append(it.second).append('\n') }
        append('\n').append("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 ").append(items.sumOf { it.second })
    }
    // setPackage limits the send to that one app, so when it is absent, startActivity throws
    // ActivityNotFoundException.
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .setPackage("org.telegram.messenger")
        .putExtra(Intent.EXTRA_TEXT, text)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "Telegram is not installed", Toast.LENGTH_SHORT).show()
    }
}

/** Saves the overview's result for the calculator; [loss] is payout less net sales, stored with the sign turned. */
fun saveProfitLossRecord(context: Context, loss: Int) {
    SaveProfitLossAction(context, loss).invoke()
}
