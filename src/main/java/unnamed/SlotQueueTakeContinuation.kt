/*
 * Carries the locals of a suspended SlotQueue.take call (queue, collector, report state, job)
 * between suspensions; when resumed it saves the result, sets the sign bit of label and re-enters
 * take with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.AnyFlowCollector as ReportCollector

class SlotQueueTakeContinuation(
    val owner: SlotQueue,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var queue: SlotQueue? = null
    var collector: ReportCollector? = null
    var reportState: ReportState? = null
    var job: CoroutineJob? = null
    var value: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        label = label or Int.MIN_VALUE
        return owner.take(null, this)
    }
}
