package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class ChannelIterator(
    val channel: ChannelBase
) {
    var nextValue: Any? = EMPTY

    suspend fun hasNextSuspend(): Boolean {
        if (nextValue !== EMPTY) {
            return hasNextResult(nextValue)
        }

        val result = channel.pollValue()
        nextValue = result
        if (result !== EMPTY) {
            return hasNextResult(result)
        }

        // Nothing available yet: register a receiver and suspend until an element or a close arrives
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = cancellableContinuationOf(uCont.intercepted())
            val receiver = HasNextReceiver(this, cont)
            while (true) {
                if (channel.enqueueReceive(receiver)) {
                    cont.invokeOnCancellation(RemoveReceiveOnCancel(channel, receiver))
                    break
                }
                val polled = channel.pollValue()
                nextValue = polled
                if (polled is Closed<*>) {
                    if (polled.cause == null) {
                        cont.resumeWith(Result.success(false))
                    } else {
                        cont.resumeWith(Result.failure(polled.closeCause))
                    }
                    break
                }
                if (polled !== EMPTY) {
                    cont.resume(true, null)
                    break
                }
            }
            cont.getResult()
        }
    }

    private fun hasNextResult(result: Any?): Boolean {
        if (result is Closed<*>) {
            if (result.cause != null) {
                throw result.closeCause
            }
            return false
        }
        return true
    }

    operator fun next(): Any? {
        val result = nextValue

        if (result is Closed<*>) {
            throw result.closeCause
        }

        if (result === EMPTY) {
            throw IllegalStateException("'hasNext' should be called prior to 'next' invocation")
        }

        nextValue = EMPTY
        return result
    }
}
