/*
 * Draws a top app bar whose title comes from ButtonContent.title and whose back arrow calls the
 * callback given at construction.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class WinningTopBarContent(private val stateKey: Int, private val onBackClick: () -> Unit) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
                    // The container is the opaque dark blue given by the ARGB literal, with white
                    // for both the back icon and the title so they stay readable against it.
                    TopAppBar(
                        title = ButtonContent.title,
                        navigationIcon = { IconButton(onClick = this.onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color(0xFF192A56),
                            navigationIconContentColor = Color.White,
                            titleContentColor = Color.White
                        )
                    )
    }
}
