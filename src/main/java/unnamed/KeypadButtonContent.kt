/*
 * Shows a text button whose click runs KeypadAddClickHandler with the context, submit callback,
 * batch list and boolean state, and whose label comes from KeypadComposables.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

@Composable
fun KeypadButtonContent(
    context: Context,
    onSubmit: (List<Batch>, String, String) -> Unit,
    list: SnapshotStateList<Batch>,
    state: MutableState<Boolean>
) {
    TextButton(
        onClick = KeypadAddClickHandler(context,onSubmit,list,state),
        content = KeypadComposables.textButtonLabel
    )
}
