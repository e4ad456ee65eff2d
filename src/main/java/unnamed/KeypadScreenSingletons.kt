package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels of the keypad screen's entry dialog (EditDialogContent). */
object KeypadScreenSingletons {
    val addEntriesButtonContent: @Composable RowScope.() -> Unit = { Text("Add") }
    val selectButtonContent: @Composable RowScope.() -> Unit = { Text("Select") }
}
