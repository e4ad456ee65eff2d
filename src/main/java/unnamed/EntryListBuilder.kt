package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class EntryListBuilder(
    private val entries: List<Pair<String, Int>>,
    private val header: String,
    private val selection: Set<String>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Without entries, 30 blank rows are shown
        val displayedEntries = if (entries.isEmpty()) List(30) { "" to 0 } else entries

        scope.items(displayedEntries) { entry ->
            EntryRow(entry = entry, header = header, selection = selection)
        }
    }
}
