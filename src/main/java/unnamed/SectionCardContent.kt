package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
    // The colours are in Compose's packed form; content is the footer given as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    private val table: @Composable () -> Unit = {
        Table(modifier, title, Color(containerColor.toULong()), rows as List<Pair<String, Int>>, { content(currentComposer, 0) }, Color(contentColor.toULong()))
    }

    // Runs Table again on recomposition with the arguments it was first called with
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        (table as Function2<Composer, Int, Unit>)(composer, flags)
    }
}
