@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of an emit call; the sign bit of label marks a resumed call.
@Suppress("EXPOSED_SUPER_CLASS")
class EmitContinuation2(
    val collector: FlowCollector2,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var savedCollector: FlowCollector2? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return collector.emit(null, this)
    }
}
