/*
 * Lays out a commission report inside a padded column, all from the values passed in. It shows a
 * header with the selected date and sales-time name, plus the commission number when there is one,
 * then the amount, five detail rows and a divider. A profit or loss line comes last, taken from
 * target minus refunds. The same balance and flags also key a LaunchedEffect that hands them to
 * SaveCommissionAction, so the save runs whenever those inputs change.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.CommissionDetailContent(
    context: Context,
    timeKey: String,
    cashSales: Int,
    creditSales: Int,
    creditPercent: Int,
    refunds: Int,
    saleCount: Int,
    bottleCount: Int,
    totalSold: Int,
    totalBottles: Int,
    target: Int,
    reportDate: String,
    settings: AppState,
    hasCommission: Boolean,
    commissionNumber: String,
    commissionAmount: String
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // This is not wrapped in remember, so the sales times are loaded again on every
        // recomposition.
        val salesTimes = SalesTimes.loadAll(context)
        // The key "all" and any key with no matching timeId both show "ALL". For example, a
        // timeKey of "t9" that is missing from the loaded list still gives "ALL".
        val selectedTimeName = if (timeKey == "all") {
            "ALL"
        } else {
            salesTimes.firstOrNull { it.timeId == timeKey }?.timeName ?: "ALL"
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The date comes from AppState rather than the reportDate parameter, so the header
            // follows whatever date is selected right now.
            Text(
                text = AppState.getSelectedDate() + " ( " + selectedTimeName + " )",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
            // The commission number appears only when hasCommission is true. Otherwise the date
            // text stands alone in the row.
            if (hasCommission) {
                Text(
                    text = BitMixer.concat("ထွက်ဂဏန်း    ", commissionNumber),
                    color = Color(0xFF2E7D32),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "အမည် :",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
            Text(
                text = commissionAmount,
                color = Color(0xFF2E7D32),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Each value is printed exactly as passed in, and nothing here checks or sums the counts.
        SettingsComponents.detailRow("စုစုပေါင်း ထိုးကြေး", "${cashSales}ကျပ်")
        SettingsComponents.detailRow("ကော်မရှင်ခ", "$creditSales ကျပ် ( $creditPercent% )")
        SettingsComponents.detailRow("ကော်နူတ်ပီး", "$refunds ကျပ်")
        SettingsComponents.detailRow("ပေါက်ဂဏန်း ( ဒဲ့ )", "$saleCount ( $bottleCount ဘိုး )")
        SettingsComponents.detailRow("တွတ်", "$totalSold ( $totalBottles ဘိုး )")
        Spacer(Modifier.height(8.dp))
        Text(
            text = "========================",
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        // The balance uses only target and refunds; the sales figures above play no part. For
        // example, a target of 5000 with refunds of 7000 gives -2000.
        val safeyBalance = target - refunds
        // A balance of zero counts as the green status, and only a negative balance switches to
        // the red one.
        val (status, statusColor) = if (safeyBalance >= 0) {
            "အမြတ်" to Color(0xFF2E7D32)
        } else {
            "အရှုံး" to Color(0xFFD32F2F)
        }
        // Restarts whenever the report date, selected sales time or result changes.
        LaunchedEffect(
            reportDate,
            AppState.getSelectedDate(),
            AppState.getCurrentSalesTimeId(),
            safeyBalance,
            hasCommission,
            commissionNumber
        ) {
            // The effect restarts only when one of the listed keys changes. A change to timeKey or
            // settings alone does not run the save again.
            SaveCommissionAction(hasCommission, safeyBalance, commissionNumber, settings, reportDate, timeKey).run()
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = status,
                color = statusColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The amount is shown without its sign, so profit and loss differ only by label and
            // colour. A balance of -2000 shows as 2000 in red.
            Text(
                text = "${Math.abs(safeyBalance)} ကျပ်",
                color = statusColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
