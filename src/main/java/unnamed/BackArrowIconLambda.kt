/*
 * Holds one composable lambda that draws the filled back-arrow icon, labelled "Back" for
 * accessibility.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackArrowIconLambda {
    val instance = @Composable {
        Icon(Icons.Default.ArrowBack, "Back")
    }
}
