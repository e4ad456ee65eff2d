package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TextLabelLambda(
    val label: String,
    val value: String,
    val valueColor: Long,
    val bold: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        SummaryRow(
            label = label,
            value = value,
            valueColor = valueColor,
            bold = bold,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = defaultFlags
        )
    }
}
