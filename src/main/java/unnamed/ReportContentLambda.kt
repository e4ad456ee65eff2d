package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

import com.valbetia.admin.ReportActivity

import kotlin.jvm.internal.Lambda

/** ReportActivity's content: the profit/loss calculator; back finishes the activity (ActionDispatcher kind 6). */
class ReportContentLambda(private val activity: ReportActivity, private val mode: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        when (mode) {
            0 -> {
                val onBack = remember(activity) { ActionDispatcher(activity, 6) }
                CalculatorScreen(remember { AppState() }) { onBack() }
            }
            1 -> Surface { ReportContentLambda(activity, 0)(currentComposer, 0) }
            else -> MaterialTheme { ReportContentLambda(activity, 1)(currentComposer, 0) }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
