package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface_T9BRK9s
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

import com.valbetia.admin.OverviewActivity

class OverviewContentLambda(
    val activity: OverviewActivity,
    val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            759091936,
                            changed,
                            -1,
                            "com.valbetia.admin.OverviewActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (OverviewActivity.kt:16)"
                        )
                    }
                    AppState.appContext = activity.applicationContext
                    SalesTimeRepository.OverviewScreen(AppState(), composer, 8)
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
                    Surface_T9BRK9s(
                        modifier = null,
                        shape = null,
                        color = MaterialTheme.colorScheme.background,
                        contentColor = 0L,
                        tonalElevation = 0.0f,
                        shadowElevation = 0.0f,
                        border = null,
                        content = composableLambda(
                            composer = composer,
                            key = 759091936,
                            tracked = true,
                            block = OverviewContentLambda(activity, 0)
                        ),
                        composer = composer,
                        changed = 12582912,
                        changed2 = 123
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            172538503,
                            changed,
                            -1,
                            "com.valbetia.admin.OverviewActivity.onCreate.<anonymous> (OverviewActivity.kt:14)"
                        )
                    }
                    MaterialTheme(
                        colorScheme = null,
                        shapes = null,
                        typography = null,
                        content = composableLambda(
                            composer = composer,
                            key = -1080580261,
                            tracked = true,
                            block = OverviewContentLambda(activity, 1)
                        ),
                        composer = composer,
                        changed = 3072,
                        changed2 = 7
                    )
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
