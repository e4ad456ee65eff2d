package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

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

/** One row of the overview tables: the number and its amount, highlighted as LazyItemsContent kind 1 does. */
@Composable
fun LazyItemScope.EntryRow(entry: Pair<String, Int>, header: String, selection: Set<String>) {
    LazyItemsContent(1, header, selection, listOf(entry)).invoke(this, 0, currentComposer, 0)
}
