package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class KeypadLabelWrapper(private val title: String, private val appState: AppState, private val closeNumber: Int, private val label: String, private val breakLabel: () -> Unit, private val breakNumber: (List<Batch>, String, String) -> Unit, private val length: Int, private val mask: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
            KeypadScreen(title, appState, closeNumber, label, breakLabel, breakNumber)
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
