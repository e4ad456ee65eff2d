/*
 * Adapts a source into a suspend function of a scope that passes it to collectSource, ignoring the
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import unnamed.AnyFlow as CollectSource

class SourceCollectLambda(val source: CollectSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        collectSource(source)
    }
}
