package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

class TextLabelLambda(
    val label: String,
    val value: String,
    val valueColor: Long,
    val bold: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    // valueColor is a colour in Compose's packed form.
    private val content: @Composable () -> Unit = {
        SummaryRow(
            label = label,
            value = value,
            valueColor = Color(valueColor.toULong()),
            isBold = bold,
        )
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
