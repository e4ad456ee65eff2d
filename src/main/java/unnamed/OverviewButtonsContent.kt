/*
 * Lays out a column with two equal-width buttons above a footer row showing count after a fixed
 * label. The green button's click comes from ItemsCheckAction built from context, selectedState
 * and items. The yellow button's click wraps onClick in ActionDispatcher. Both labels are read
 * through OverviewComposables, which re-exports the lambdas held in ButtonLambdas.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OverviewButtonsContent(
    count: Int,
    unused: Int,
    context: Context,
    selectedState: MutableState<Boolean>,
    items: List<Pair<String, Int>>,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- ACTION BUTTONS ROW ---
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight(1f), so each takes half the row width left after the 8dp
            // gap. This click object is built anew on every recomposition, unlike the remembered
            // one below.
            Button(
                onClick = ItemsCheckAction(1, context, selectedState, items),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF66BB6A)),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                content = OverviewComposables.ButtonLabelContent
            )

            // remember keyed on onClick keeps one ActionDispatcher across recompositions and
            // builds a new one only when a different onClick is passed; the cast lets it serve as
            // the Button's click lambda.
            Button(
                onClick = remember(onClick) { ActionDispatcher(onClick, 5) as () -> Unit },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFEE58)),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                content = OverviewComposables.DeleteLabelContent
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        FooterRow("စုစုပေါင်း", "$count")
    }
}

/** Labels of the overflow table's buttons (as on the overview's). */
object OverviewComposables {
    /**
     * Reading these fields initializes ButtonLambdas first, so both labels exist before either
     * button uses them.
     */
    val ButtonLabelContent = ButtonLambdas.itemsCheckButtonContent
    val DeleteLabelContent = ButtonLambdas.dispatchButtonContent
}

/** Labels of the overview's two table buttons: send the overflow, open the broker list. */
object ButtonLambdas {
    /**
     * Delegates the label to ButtonLabelContent, called inside the button's RowScope.
     */
    val itemsCheckButtonContent: @Composable RowScope.() -> Unit = { ButtonLabelContent() }
    /**
     * Reaches the yellow button through OverviewComposables.DeleteLabelContent as black 12sp text
     * written in Unicode escapes.
     */
    val dispatchButtonContent: @Composable RowScope.() -> Unit = {
        Text("\u1012\u102d\u102f\u1004\u103a\u1005\u102c\u101b\u1004\u103a\u1038", color = Color.Black, fontSize = 12.sp)
    }
}
