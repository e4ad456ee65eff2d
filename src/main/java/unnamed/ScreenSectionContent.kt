package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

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
    override fun invoke(composer: Composer?, unused: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)

        Table(
            modifier,
            label,
            value,
            items,
            enabled,
            content,
            composer,
            updatedFlags,
            otherFlags,
        )
    }
}
