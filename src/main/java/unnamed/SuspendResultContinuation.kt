package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResultContinuation(
	@JvmField
	val owner: ChannelBase<Any?>,
	completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var signFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = (result)
        // flag a resumption so the owner's call continues from its saved state
        signFlags = signFlags or Int.Companion.MIN_VALUE
        val result = owner.receiveOrClosed(this)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return ValueBox<Any?>(value = result)
    }
}
