@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow as ValueFlow
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import kotlinx.coroutines.flow.internal.AbortFlowException as ResumeException

class TransformingFlow(
    val upstream: ValueFlow<Any?>,
    val transform: Function2<Any?, Any?, Any?>,
    val kind: Int
) : ValueFlow<Any?> {
    override suspend fun collect(collector: ValueCollector<Any?>) {
        when (kind) {
            0 -> {
                val resumeNanos = CommissionFlow(transform, collector)
                try {
                    upstream.collect(resumeNanos)
                } catch (ex: ResumeException) {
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
