package unnamed

import androidx.compose.material3.AppBarKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class KeypadScreenContent(
    val containerColor: Long,
    val title: String,
    val subtitle: String,
    val items: SnapshotStateList<Any>,
    val selectedState: MutableState<Any>,
    val list: SnapshotStateList<Any>,
    val onBack: () -> Unit,
    val mode: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1108472921,
                    changed,
                    -1,
                    "com.valbetia.admin.keypad.KeypadScreen.<anonymous> (KeypadScreen.kt:107)"
                )
            }
            val titleContent = composableLambda(composer, 1573477397, true, KeypadTitleContent(title, subtitle))
            val actionsContent = composableLambda(
                composer,
                -993160950,
                true,
                KeypadActionsContent(items, selectedState, list, onBack, mode)
            )
            val defaults = TopAppBarDefaults
            val colorsChanged = (TopAppBarDefaults.`$stable` shl 15) or 6
            AppBarKt.TopAppBar(
                titleContent,
                null,
                null,
                actionsContent,
                null,
                defaults.topAppBarColors_zjMxDiM(
                    containerColor,
                    0L,
                    0L,
                    0L,
                    0L,
                    composer,
                    colorsChanged,
                    30
                ),
                null,
                composer,
                3078,
                86
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
