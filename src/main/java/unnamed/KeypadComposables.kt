package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** Fixed label and icon contents of the keypad screen. */
object KeypadComposables {
    /** Label of the button that opens the save dialog. */
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Save") }

    /** Label of the save dialog's confirm button. */
    val textButtonLabel: @Composable RowScope.() -> Unit = { Text("Save") }

    /** Label of the button that closes the brake-check result dialog. */
    val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val dialogTitleContent: @Composable () -> Unit = { Text("Save") }

    val dialogTextContent: @Composable () -> Unit = { Text("Save?") }

    /** Title of the brake-check result dialog. */
    val dialogConfirmContent: @Composable () -> Unit = { Text("Confirm") }

    /** Top bar icons: clear all, close. */
    val firstButtonContent: @Composable () -> Unit = { ClearAllIconComposable(currentComposer, 0) }

    val secondButtonContent: @Composable () -> Unit = { CloseIcon(currentComposer, 0) }
}
