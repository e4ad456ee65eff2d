package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Fills the state from the entries once, when the source map has data and the state is still empty
fun <K, V> seedState(
    sourceMap: Map<K, *>,
    entries: List<Pair<K, V>>,
    state: MutableState<Map<K, V>>
): suspend CoroutineScope.() -> Unit = {
    if (sourceMap.isNotEmpty()) {
        if (state.value.isEmpty()) {
            state.value = entries.toMap()
        }
    }
}
