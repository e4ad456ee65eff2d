package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

object CloseIcon : Lambda<Unit>(2), Function2<Composer, Int, Unit>  {
    private val content: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close", tint = Color.White)
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
