/*
 * Wraps FlowCollector.emit as a suspend function value taking the collector and the value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend reference to [FlowCollector.emit].
 */
object EmitFunctionReference : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(value)
    }
}
