package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class BrokerRecordsContent(private val title: String, private val mode: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /** The whole screen (theme, surface, records) for the given broker. */
    constructor(title: String) : this(title, 2)

    private val content: @Composable () -> Unit = {
        when (mode) {
            0 -> ComposableLayout.Content(title)
            1 -> {Surface { ComposableLayout.Content(title) }
            }
            else -> {
                MaterialTheme {
                    Surface { ComposableLayout.Content(title) }
                }
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
