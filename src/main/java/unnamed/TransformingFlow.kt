/*
 * Wraps an upstream flow so that each collection goes through a CommissionFlow built from the
 * transform and the downstream collector. Kind 0 ends collection quietly only when that same
 * collector aborts it, while other kinds let every exception propagate. The suppression lets the
 * internal abort exception type be referenced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class TransformingFlow(
    val upstream: Flow<Any?>,
    val transform: Function2<Any?, Any?, Any?>,
    val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val resumeNanos = CommissionFlow(transform, collector)
                try {
                    upstream.collect(resumeNanos)
                } catch (ex: AbortFlowException) {
                    // Only the abort raised by this collector ends collection quietly
                    if (ex.owner !== resumeNanos) {
                        throw ex
                    }
                }
            }
            else -> upstream.collect(CommissionFlow(collector, transform))
        }
    }
}
