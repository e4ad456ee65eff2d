/*
 * A flow operator that runs suspendBlock over an upstream flow inside a scope of its own. The
 * create method makes a copy with a new context, capacity and overflow setting, keeping the same
 * block and upstream. The collectTo method wraps the downstream collector in a ScopedCollectBlock
 * and runs it through ScopeRunner.runInScope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import unnamed.AnyFlow as UpstreamFlow
import unnamed.AnyFlowCollector as DownstreamCollector

class ScopedCollectFlow(
    val suspendBlock: suspend (Any?, Any?) -> Unit,
    flow: UpstreamFlow,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: Int
) : FlowOperator(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: Int
    ): FlowOperator = ScopedCollectFlow(suspendBlock, flow, context, capacity, onBufferOverflow)

    override suspend fun collectTo(collector: DownstreamCollector) {
        ScopeRunner.runInScope(ScopedCollectBlock(this, collector, null))
    }
}
