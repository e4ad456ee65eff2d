package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class WinningTopBarContent(private val stateKey: Int, private val onBackClick: () -> Unit) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
                    TopAppBar(
                        title = ButtonContent.title,
                        navigationIcon = { ScaffoldTopBar(this.stateKey, 11, this.onBackClick)() },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color(0xFF192A56),
                            navigationIconContentColor = Color.White,
                            titleContentColor = Color.White
                        )
                    )
    }
}
