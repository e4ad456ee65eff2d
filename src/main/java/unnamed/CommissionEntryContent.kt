/*
 * Shows one commission entry as two white text lines: its ordinal in
 * CommissionActivity.commissionCache, found by commissionId, then the given name after a fixed
 * label.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valbetia.admin.CommissionActivity

@Composable
fun CommissionEntryContent(name: String, commissionId: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // indexOfFirst gives -1 when no cached entry has this commissionId, so the label then
        // shows 0; a match at index 2 shows 3.
        val index = CommissionActivity.commissionCache.indexOfFirst { it.commissionId == commissionId }

        Text(
            text = "အကြိမ် (${index + 1})",
            color = Color.White
        )
        Text(
            text = "ထိုးသူ - $name",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
