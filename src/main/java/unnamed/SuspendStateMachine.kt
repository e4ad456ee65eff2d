/*
 * On resumption, the state machine stores the result value, flags its label and calls suspendStep
 * again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

// Continuation that keeps the state of a suspended suspendStep call
internal class SuspendStateMachine(completion: Continuation<Any?>) : ContinuationImpl(completion) {

    var source: FlowCollector<*>? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the low bits, e.g. label 1 becomes Integer.MIN_VALUE or 1.
        label = label or Integer.MIN_VALUE
        return suspendStep(null, null, this)
    }
}
