/*
 * A suspend function object that ignores the scope it is given. It forwards its stored collector
 * and argument to owner.suspendBlock.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SuspendInvokeLambda(
    private val owner: ScopedCollectFlow,
    private val scope: FlowCollector<Any?>,
    private val argument: Any?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.suspendBlock(scope, argument)
    }
}
