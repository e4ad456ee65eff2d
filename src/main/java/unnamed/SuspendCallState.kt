/*
 * Keeps runSession's locals alive across a suspension in one ContinuationImpl. On resumption,
 * invokeSuspend stores the raw outcome and re-enters runSession with only this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

// Continuation that keeps the suspended state of runSession
@Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE")
class SuspendCallState(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var lambda: SuspendLambda? = null

    @JvmField
    var result: Ref.ObjectRef<*>? = null

    @JvmField
    var session: CollectorWrapper? = null

    @JvmField
    var resumeValue: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // Raw result value, read back by runSession on resumption
        resumeValue = outcome.value
        // Sets the sign bit of label and keeps its low bits, so 2 becomes Int.MIN_VALUE + 2,
        // before runSession is called again with null arguments.
        label = label or Int.MIN_VALUE
        return runSession(null, null, this)
    }
}
