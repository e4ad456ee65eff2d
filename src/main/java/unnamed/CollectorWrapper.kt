@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Flow collector: kind 0 counts every value and forwards it either directly or through emitWith;
// otherwise the flow is aborted at the first value that matches the predicate.
class CollectorWrapper(private val kind: Int, private val state: Any, private val delegate: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val refState = state as kotlin.jvm.internal.Ref.IntRef
                val collector = delegate as FlowCollector<Any?>
                if (++refState.element < 1) {
                    collector.emit(value)
                } else {
                    emitWith(collector, value)
                }
            }
            else -> {
                val predicate = state as suspend (Any?) -> Boolean
                val holder = delegate as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                if (predicate(value)) {
                    holder.element = value
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
