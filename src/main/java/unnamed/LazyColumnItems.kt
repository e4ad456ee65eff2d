/*
 * Adds one lazy list row per Batch, and each row shows the batch's raw text paired with the count
 * of its numbers through ItemRowContent variant 2.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.currentComposer

fun LazyListScope.LazyColumnItems(
    items: List<Batch>,
) {
        items(items) { item ->
            ItemRowContent(listOf(item.rawText to item.numbers.size), 2).invoke(this, 0, currentComposer, 0)
        }
}
