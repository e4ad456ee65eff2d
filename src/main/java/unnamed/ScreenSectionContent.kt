package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ScreenSectionContent(
    private val modifier: Modifier,
    private val label: String,
    private val value: Long,
    private val items: List<*>,
    private val enabled: Boolean,
    private val content: (Composer, Int) -> Unit,
    private val changedFlags: Int,
    private val otherFlags: Int,
) : Function2<Composer?, Int, Unit> {
    // value is the header colour in Compose's packed form; content is the footer given as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    private val table: @Composable () -> Unit = {
        LabelText(
            modifier,
            label,
            Color(value.toULong()),
            items as List<Pair<String, Int>>,
            enabled,
            { content(currentComposer, 0) },
        )
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, unused: Int) {
        (table as Function2<Composer, Int, Unit>)(composer!!, unused)
    }
}
