/*
 * Shows a fixed message when the broker list is empty, and otherwise a lazy list built by
 * LazyItemsBuilder from the names, the select callback and the selected index.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class BrokerPickerContent(
    val brokers: List<String>,
    val onSelect: (String) -> Unit,
    val selectedIndex: Int
) {
    @Composable
    operator fun invoke() {
        if (brokers.isEmpty()) {
            Text("ဒိုင်စာရင်း မရှိသေးပါ။ 'ဒိုင်စာရင်း' မှ ဒိုင်အသစ်ထည့်ပါ။")
        } else {
            LazyColumn(content = LazyItemsBuilder(brokers, onSelect, selectedIndex))
        }
    }
}
