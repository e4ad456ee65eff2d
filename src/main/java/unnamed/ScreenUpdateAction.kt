package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ScreenUpdateAction(val flags: Int) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {
    override fun invoke(composer: Composer, key: Int) {
        BrokerListScreen(composer, updateChangedFlags(flags or 1))
    }
}
