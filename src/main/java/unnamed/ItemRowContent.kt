/*
 * Draws one row of a lazy list from a list of untyped items, with the layout picked by an integer
 * variant fixed at construction. ItemRowContent serves as the list's item content. Its invoke
 * works out which inputs changed and may skip the row; otherwise it runs the row lambda. That
 * lambda casts the item at the index to a Triple or a Pair and lays its fields out as equal-width,
 * centered columns. Signed amounts get a sign prefix and a color chosen by their sign, and one
 * variant sends its numbers through formatWithSeparators.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbetia.admin.MainActivity
import kotlin.math.abs

/**
 * Every index the list asks for must hold the type its variant expects: Triple<String, Int, Int>
 * for variants 0 and 1 and for any other value, and Pair<String, Int> for variant 2. A wrong outer
 * type fails with ClassCastException when that row is composed.
 */
class ItemRowContent(
    private val items: List<Any>,
    private val variant: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // The row of the item at the index, in the variant's layout
    @Suppress("UNCHECKED_CAST")
    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (variant) {
        0 ->{
            // The cast checks only the Triple itself, not its type arguments, so a Triple of other
            // types passes here and fails only when its fields are read as Int.
            val item = items[index] as Triple<String, Int, Int>
            val name = item.component1()
            val plusCount = item.component2()
            val plusMinusCount = item.component3()
            // Zero gets Color.Unspecified, so Text falls back to its style's color; positive and
            // negative values each get their own fixed color.
            val plusMinusCountColor = when {
                plusMinusCount > 0 -> Color(0xFF2E7D32)
                plusMinusCount < 0 -> Color(0xFFD32F2F)
                else -> Color.Unspecified
            }
            // Zero counts as non-negative: 0 shows "+ 0", 7 shows "+ 7" and -7 shows "- 7", always
            // with a space between sign and digits.
            val plusMinusCountString = if (plusMinusCount >= 0) {
                "+ $plusMinusCount"
            } else "- ${abs(plusMinusCount)}"

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the three cells takes weight 1 with fill, so the row splits its width
                // into three equal columns whatever the text lengths.
                Text(
                    text = name,
                    modifier = Modifier.weight(1.0f, true),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "$plusCount",
                    modifier = Modifier.weight(1.0f, true),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = plusMinusCountString,
                    modifier = Modifier.weight(1.0f, true),
                    color = plusMinusCountColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Same layout as variant 0, but both numbers go through formatWithSeparators. A negative
        // value is negated first, so the formatter receives the magnitude and the sign comes only
        // from the prefix.
        1 ->{
            val item = items[index] as Triple<String, Int, Int>
            val name = item.component1()
            val plusCount = item.component2()
            val plusMinusCount = item.component3()
            val plusMinusCountColor = when {
                plusMinusCount > 0 -> Color(0xFF2E7D32)
                plusMinusCount < 0 -> Color(0xFFD32F2F)
                else -> Color.Unspecified
            }
            val plusMinusCountString = if (plusMinusCount >= 0) {
                "+ ${formatWithSeparators(plusMinusCount)}"
            } else "- ${formatWithSeparators(-plusMinusCount)}"

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = name,
                    modifier = Modifier.weight(1.0f, true),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = formatWithSeparators(plusCount),
                    modifier = Modifier.weight(1.0f, true),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = plusMinusCountString,
                    modifier = Modifier.weight(1.0f, true),
                    color = plusMinusCountColor,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Only two columns, name and count, both at 16 sp, with no sign or color.
        2 ->{
            val item = items[index] as Pair<String, Int>
            val name = item.component1()
            val plusCount = item.component2()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = name,
                    modifier = Modifier.weight(1.0f, true),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "$plusCount",
                    modifier = Modifier.weight(1.0f, true),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        else -> {
            // Any variant other than 0, 1 or 2 lands here.
            val item = items[index] as Triple<String, Int, Int>
            val name = item.component1()
            val plusCount = item.component2()
            val plusMinusCount = item.component3()
            val plusMinusCountColor = when {
                // Positive values use a different color from variants 0 and 1; negative and zero
                // are colored as there.
                plusMinusCount > 0 -> Color(0xFF2962FF)
                plusMinusCount < 0 -> Color(0xFFD32F2F)
                else -> Color.Unspecified
            }
            // Only a plus is added, because a negative Int prints its own minus: 3 shows "+3", -3
            // shows "-3" and 0 shows "0", with no space.
            val plusMinusCountString = if (plusMinusCount > 0) "+" else ""

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = name,
                    modifier = Modifier.weight(1.0f, true),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "$plusCount",
                    modifier = Modifier.weight(1.0f, true),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "$plusMinusCountString$plusMinusCount",
                    modifier = Modifier.weight(1.0f, true),
                    color = plusMinusCountColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Compose change flags: mark whether the scope and the index changed since the last composition
        var bits = flags
        // When the caller's flags say nothing about scope, the composer is asked, and 4 (changed)
        // or 2 (same) is recorded.
        if ((flags and 14) == 0) {
            bits = flags or (if (composer.changed(scope)) 4 else 2)
        }
        // The same for index, recording 32 (changed) or 16 (same).
        if ((flags and 112) == 0) {
            bits = bits or (if (composer.changed(index)) 32 else 16)
        }
        // With flags 0 and both inputs unchanged, bits becomes 18, and 18 masked by 731 stays 18,
        // not 146, so the row recomposes. A match also needs bit 128 from the caller's flags, plus
        // a skipping composer.
        if ((bits and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The row is wrapped in a trace section only while a trace is recording; the end call
            // below is guarded by the same check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }

            (row as ComposableLambda)(scope, index, composer, bits)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/** An amount with digit grouping, as MainActivity.formatAmount writes it. */
fun formatWithSeparators(amount: Int): String = MainActivity.formatAmount(amount)
