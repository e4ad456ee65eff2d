/*
 * Suspend block that collects viewModel.flow in a coroutine scope through an ItemCollector.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectLambda(
	private val viewModel: ScopedCollectFlow,
	private val query: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(collector: CoroutineScope) {
        val flow = viewModel.flow
		// The collector gets a fresh empty Job holder, the scope, the view model and the
		// downstream collector.
		flow.collect(ItemCollector(Ref.ObjectRef<Job?>(), collector, viewModel, query))
        return Unit
    }
}

/** The block a ScopedCollectFlow runs in its flow scope. */
fun ScopedCollectBlock(flow: ScopedCollectFlow, collector: FlowCollector<Any?>, completion: Continuation<*>?) =
    FlowCollectLambda(flow, collector)
