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

/**
 * The back button of a screen's top bar (kind 8: ledger, kind 11: winning numbers); the first
 * argument is the caller's change flags and is not used.
 */
class ScaffoldTopBar(private val changed: Int, private val kind: Int, private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
    }
}

/** Top bar of the break estimator screens: a back button on the app's dark blue. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldTopBar(onBack: () -> Unit) {
    TopAppBar(
        title = {},
        navigationIcon = { ScaffoldTopBar(0, 11, onBack)() },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color(0xFF192A56),
            navigationIconContentColor = Color.White,
        ),
    )
}
