/*
 * Holds the suspended state of ItemCollector.emit; when resumed it stores the result, sets the
 * sign bit of label and calls emit again with itself, so emit carries on from that state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ItemCollectorEmitContinuation(
    val emitter: ItemCollector,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var owner: ItemCollector? = null
    var state: Any? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return emitter.emit(null, this)
    }
}
