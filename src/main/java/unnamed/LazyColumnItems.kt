package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

fun LazyListScope.LazyColumnItems(
    items: List<Batch>,
) {
        items(items) { item ->
            ItemRowContent(
                item = item,
            )
        }
}
