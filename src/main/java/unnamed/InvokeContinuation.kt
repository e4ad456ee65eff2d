/*
 * A continuation frame for CollectorWrapper.emit: on resumption it stores the result, sets the
 * sign bit of label, and re-enters owner.emit with itself, so emit can continue from its saved
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("EXPOSED_SUPER_CLASS")
class InvokeContinuation(
    val owner: CollectorWrapper,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var collector: CollectorWrapper? = null
    var value: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
