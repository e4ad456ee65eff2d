package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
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

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2128272832,
                            changed,
                            -1,
                            "com.valbetia.admin.KeypadActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (KeypadActivity.kt:45)"
                        )
                    }
                    composer.startReplaceableGroup(1674455319)
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1674455319,
                            0,
                            -1,
                            "com.valbetia.admin.ui.rememberAppState (AppStateHelpers.kt:8)"
                        )
                    }
                    val context = composer.consume(LocalContext)
                    composer.startReplaceableGroup(-492369756)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = AppState()
                        AppState.appContext = context.applicationContext
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceableGroup()
                    val appState = remembered as AppState
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    composer.endReplaceableGroup()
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
                        ),
                        composer,
                        64,
                        0
                    )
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
                    Surface(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        composableLambda(
                            composer,
                            -2128272832,
                            true,
                            KeypadComposable(
                                pairs,
                                total,
                                entryText,
                                activity,
                                willClear,
                                submitMode,
                                0
                            )
                        ) as Function2<Composer, Int, Unit>,
                        composer,
                        12582912,
                        127
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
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
                    MaterialTheme(
                        null,
                        null,
                        null,
                        composableLambda(
                            composer,
                            184118331,
                            true,
                            KeypadComposable(
                                pairs,
                                total,
                                entryText,
                                activity,
                                willClear,
                                submitMode,
                                1
                            )
                        ) as Function2<Composer, Int, Unit>,
                        composer,
                        3072,
                        7
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
