/*
 * Keeps the locals of a collect call on the flow alive across its suspension points. invokeSuspend
 * saves the resumed result and calls collect again with this same object, so the call picks up
 * where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.AnyFlowCollector as ValueCollector
import unnamed.CoroutineJob as CollectorJob
import unnamed.SlotQueue as CollectingFlow

// Continuation state for a suspended collect call on the flow.
class CollectContinuation4(
    @JvmField val flow: CollectingFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)
    var collector: ValueCollector? = null
    var value: Any? = null
    var flowOwner: CollectingFlow? = null
    var state: CollectorJob? = null
    var slot: CollectorSlot? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resumption, so collect reuses this object
        // instead of making a new one.
        this.label = this.label or Int.MIN_VALUE
        return flow.collect(null, this)
    }
}
