package unnamed

import kotlin.jvm.internal.Ref

class FlowCollectLambda(
	private val viewModel: ScopedCollectFlow<Any?>,
	private val query: FlowCollector<Any?>
) : suspend (CoroutineData) -> Unit {

    override suspend fun invoke(collector: CoroutineData) {
        val flow = viewModel.flow
		flow.collect(ItemCollector(Ref.ObjectRef<Any?>(), collector, viewModel, query))
        return Unit
    }
}
