/*
 * Holds the suspended state of a collector's emit call: the resumption result, the label and saved
 * values. Resuming sets the label's sign bit and re-enters emit with this same continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.AnyFlowCollector as CollectorHandle
import unnamed.AnyFlowCollector as EmitCollector

class EmitContinuation(
    val owner: EmitCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var value: Any? = null
    var collector: CollectorHandle? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
