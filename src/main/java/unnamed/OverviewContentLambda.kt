/*
 * Builds the overview screen's composition as three nested levels picked by kind. The outermost
 * kind runs a MaterialTheme whose content is an instance of kind 1; that instance runs a Surface
 * on the theme background whose content is an instance of kind 0. The kind 0 instance sets
 * AppState.appContext and shows OverviewScreen with a new AppState. Each level follows the same
 * pattern: it runs its body unless the changed flags show nothing new and the composer is
 * skipping, in which case it skips to the group end. While tracing is on, it wraps its body in
 * trace events.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

import com.valbetia.admin.OverviewActivity

class OverviewContentLambda(
    val activity: OverviewActivity,
    val kind: Int
) : (Composer, Int) -> Unit {
    // The screen, the surface around it and the theme around that; invoke runs the one of its kind
    private val screen: @Composable () -> Unit = {
        SalesTimeRepository.OverviewScreen(AppState())
    }

    private val surface: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = composableLambda(
                composer = currentComposer,
                key = 759091936,
                tracked = true,
                block = OverviewContentLambda(activity, 0)
            ) as @Composable () -> Unit
        )
    }

    private val theme: @Composable () -> Unit = {
        MaterialTheme(
            content = composableLambda(
                composer = currentComposer,
                key = -1080580261,
                tracked = true,
                block = OverviewContentLambda(activity, 1)
            ) as @Composable () -> Unit
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the masked changed bits equal 0b0010 and the
                // composer is skipping; for example, changed 0b0011 masks to 0b0011, so the body
                // runs.
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            759091936,
                            changed,
                            -1,
                            "com.valbetia.admin.OverviewActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (OverviewActivity.kt:16)"
                        )
                    }
                    // Set on every non-skipped pass, before the screen is composed, so code run
                    // from the screen can read the application context.
                    AppState.appContext = activity.applicationContext
                    (screen as Function2<Composer, Int, Unit>)(composer, changed)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1080580261,
                            changed,
                            -1,
                            "com.valbetia.admin.OverviewActivity.onCreate.<anonymous>.<anonymous> (OverviewActivity.kt:15)"
                        )
                    }
                    (surface as Function2<Composer, Int, Unit>)(composer, changed)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind other than 0 and 1 runs the theme, which is the outermost level.
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            172538503,
                            changed,
                            -1,
                            "com.valbetia.admin.OverviewActivity.onCreate.<anonymous> (OverviewActivity.kt:14)"
                        )
                    }
                    (theme as Function2<Composer, Int, Unit>)(composer, changed)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
