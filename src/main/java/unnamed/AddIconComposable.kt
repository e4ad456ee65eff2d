/*
 * Draws the Material filled plus icon, with "Add Winning Number" as its accessibility label.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun AddIconComposable(){
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "Add Winning Number"
    )
}
