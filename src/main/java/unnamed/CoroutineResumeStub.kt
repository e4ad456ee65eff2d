package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class CoroutineResumeStub(
    @JvmField
    val continuation: Continuation<Any?>,
    context: CoroutineContext
) : l<Any>(context, true), CoroutineStackFrame {
    public override fun l(state: Any?) {
        tl.H(kn0.M(state), continuation.intercepted())
    }

    public final override fun E(): Boolean = true

    public override fun m(value: Any?) {
        continuation.resumeWith(kn0.M(value))
    }

    public final override fun getCallerFrame(): CoroutineStackFrame? = continuation as? CoroutineStackFrame

    public final override fun getStackTraceElement(): StackTraceElement? = null
}
