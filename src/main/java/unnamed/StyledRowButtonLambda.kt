/*
 * Bundles the arguments for the RowScope KeypadButton extension into an object that implements the
 * JVM two-argument function interface. The constructor stores the row scope and the button's
 * label, modifier, callbacks, colour, shape, type and enabled flag. content calls KeypadButton
 * with those stored values, and invoke runs content with the composer and flag it receives.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.Unit

/** Lambda de recomposição para KeypadButton (Row-scoped). */
class StyledRowButtonLambda(
    val rowScope: RowScope,
    val label: String,
    val modifier: Modifier,
    val onItemSelected: (String) -> Unit,
    val onClick: () -> Unit,
    val containerColor: Color,
    val shape: Shape,
    val onAction: () -> Unit,
    val buttonType: WinningPatternState,
    val enabled: kotlin.Boolean,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The stored row scope becomes the receiver, because KeypadButton is an extension on RowScope,
     * and the arguments follow the constructor's order.
     */
    private val content: @Composable () -> Unit = {
        rowScope.KeypadButton(
            label, modifier, onItemSelected, onClick, containerColor, shape, onAction,
            buttonType, enabled,
        )
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
