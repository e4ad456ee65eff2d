@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.TimeoutCancellationException

@Suppress("EXPOSED_PARAMETER_TYPE")
class TimeoutCoroutine(
    @JvmField val timeMillis: Long,
    uCont: ContinuationImpl
) : CoroutineResumeStub(uCont, uCont.context), Runnable {
    /**
     * Fails the coroutine with a TimeoutCancellationException that carries this coroutine and the elapsed
     * limit.
     */
    override fun run() {
        // Fails the coroutine once the timeout has elapsed
        resumeWithException(TimeoutCancellationException("Timed out waiting for $timeMillis ms", this))
    }

    /**
     * Appends the limit to the name shown in debug output.
     */
    override fun nameString(): String =
        super.nameString() + "(timeMillis=$timeMillis)"
}
