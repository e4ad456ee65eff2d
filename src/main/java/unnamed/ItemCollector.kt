/*
 * Runs a fresh child job for each emitted value, first cancelling the previous job and waiting for
 * it to end, so only the latest value's block stays active.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.AnyFlowCollector as FlowCollector

class ItemCollector(private val childJobRef: Ref.ObjectRef<Job?>, private val scope: CoroutineScope, private val launchBlock: ScopedCollectFlow, private val downstream: FlowCollector
) : FlowCollector {
    override suspend fun emit(value: Any?) {
        childJobRef.element?.let { previous ->
            previous.cancel(ChildCancellationException("Child of the scoped flow was cancelled"))
            // Joining before launching keeps two children from ever running together.
            previous.join()
        }

        childJobRef.element = CommissionRepository.launch(
            scope,
            null,
            SuspendInvokeLambda(launchBlock, downstream, value, null),
            1
        )
    }
}
