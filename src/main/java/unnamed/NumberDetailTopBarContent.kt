/*
 * Renders a Material 3 top app bar as a (Composer, Int) function: a fixed title, a back icon
 * button that calls onBack, and a dark container with white title text. invoke passes the caller's
 * composer and change flags straight to the stored content.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * TopAppBar is marked experimental in Material 3, so using it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
class NumberDetailTopBarContent(
    // Change flags of the enclosing composable call
    val changedFlags: Int,
    val onBack: Function0<Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        TopAppBar(
            title = ComposableSingletons.numberDetailTitle,
            navigationIcon = {
                IconButton(onClick = { onBack() }, content = ComposableSingletons.backIcon)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color(0xFF192A56),
                titleContentColor = Color.White,
            ),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Runs the composable content with the composer handed in by the caller
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
