package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class SectionCardContent(
    val modifier: Modifier,
    val title: String,
    val containerColor: Long,
    val rows: List<Pair<String, String>>?,
    val content: Function2<Composer, Int, Unit>,
    val contentColor: Long,
    val changed: Int,
    val mask: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Runs Table again on recomposition with the arguments it was first called with
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        OverviewScreenKt.Table(modifier, title, containerColor, rows, content, contentColor, composer, updateChangedFlags(changed or 1), mask)
    }
}
