package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class KeypadLabelWrapper(private val title: String, private val appState: AppState, private val closeNumber: Int, private val label: String?, private val breakLabel: () -> Unit, private val breakNumber: Function3<Any?, Composer, Int, Unit>, private val length: Int, private val mask: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val changedFlags = updateChangedFlags(length or 1)
            KeypadScreen(title, appState, closeNumber, label, breakLabel, breakNumber, p1, changedFlags, mask)
    }
}
