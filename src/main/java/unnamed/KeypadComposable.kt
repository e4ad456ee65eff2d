/*
 * Builds the keypad content in three nested layers picked by variant. A variant of 2, or any value
 * other than 0 and 1, applies MaterialTheme and builds a variant 1 instance inside it. Variant 1
 * applies a Surface and builds variant 0 inside that. Variant 0 renders KeypadScreen. Each
 * instance is called directly with the current composer, and every instance carries the same
 * activity, text, total and submit settings down to the screen.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import com.valbetia.admin.KeypadActivity
import kotlin.jvm.internal.Lambda

// Variant 2 wraps the content in MaterialTheme, variant 1 in a Surface, variant 0 shows the keypad screen.
class KeypadComposable(
    val pairs: String,
    val total: Int,
    val entryText: String,
    val activity: KeypadActivity,
    val willClear: Boolean,
    val submitMode: Int,
    val variant: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // The composable body of each variant. A composable lambda compiles to a (Composer, Int) function, so it is
    // invoked below with the caller's composer.
    private val screen: @Composable () -> Unit = {
        val context = LocalContext.current
        val appState = remember {
            // The app context is set before AppState is constructed. Both steps sit inside
            // remember, so they run only when this composition position first creates the value.
            AppState.appContext = context.applicationContext
            AppState()
        }
        KeypadScreen(
            pairs,
            appState,
            total,
            entryText,
            ActivityAction(
                activity,
                1
            ),
            CommissionSaveAction(
                entryText,
                activity,
                willClear,
                submitMode,
                pairs
            )
        )
    }

    /**
     * Surface layer: its content is the same keypad built again with variant 0.
     */
    private val surface: @Composable () -> Unit = {
        Surface {
            KeypadComposable(
                pairs,
                total,
                entryText,
                activity,
                willClear,
                submitMode,
                0
            )(currentComposer, 0)
        }
    }

    /**
     * Theme layer: its content is the same keypad built again with variant 1, which adds the
     * Surface.
     */
    private val theme: @Composable () -> Unit = {
        MaterialTheme {
            KeypadComposable(
                pairs,
                total,
                entryText,
                activity,
                willClear,
                submitMode,
                1
            )(currentComposer, 0)
        }
    }

    /**
     * Entry point called by Compose with a composer and change flags. It picks the layer for this
     * variant and invokes that lambda's underlying (Composer, Int) function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The content is skipped only when the flags report no changed inputs and the
                // composer allows skipping. Otherwise the body runs.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The trace start and end calls are paired, and both run only while tracing is
                    // active.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2128272832,
                            changed,
                            -1,
                            "com.valbetia.admin.KeypadActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (KeypadActivity.kt:45)"
                        )
                    }
                    (screen as Function2<Composer, Int, Unit>)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            184118331,
                            changed,
                            -1,
                            "com.valbetia.admin.KeypadActivity.onCreate.<anonymous>.<anonymous> (KeypadActivity.kt:44)"
                        )
                    }
                    (surface as Function2<Composer, Int, Unit>)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // Every variant other than 0 and 1 ends up here in the outermost, themed layer.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1227552103,
                            changed,
                            -1,
                            "com.valbetia.admin.KeypadActivity.onCreate.<anonymous> (KeypadActivity.kt:43)"
                        )
                    }
                    (theme as Function2<Composer, Int, Unit>)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
