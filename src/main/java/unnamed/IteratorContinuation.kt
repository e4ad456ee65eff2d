@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("EXPOSED_SUPER_CLASS")
class IteratorContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

override fun invokeSuspend(`$result`: Result<Any?>): Any?{ this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return CommissionStore.iterateNext(null, this)
    }
}
