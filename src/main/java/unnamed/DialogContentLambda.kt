/*
 * Holds two unrelated callbacks behind one two-argument function. A nonzero kind casts the
 * arguments to a composer and change flags and passes them straight to a prompt built from the
 * selection's value, title and subtitle. Kind 0 is one step of a fold over the emitting context's
 * elements, where the first argument is the running count.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.coroutines.CoroutineContext

// kind == 0: folds the emitting context against the collector's context and checks the flow invariant.
// Any other kind: the dialog prompt text for a winning-number entry.
class DialogContentLambda(
    val payload: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind != 0) {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            val displayed = payload as DateSelection
            val content: @Composable () -> Unit = {
                Text(
                    text = StringBuilder("What do you want to do with ")
                        .append(displayed.value)
                        .append(" on ")
                        .append(displayed.title)
                        .append(" (")
                        .append(displayed.subtitle)
                        .append(")?")
                        .toString()
                )
            }
            // A composable lambda is compiled to a function of (Composer, Int).
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, changed)
            return Unit
        }
        val count = (p1 as Number).toInt()
        val incoming = p2 as CoroutineContext.Element
        val key = incoming.key
        val collectorElement = (payload as FlowCollectorContext).collectContext[key]
        if (key !== CoroutineJobKey.key) {
            // Any element other than the job must be the very same instance in the collector's
            // context; otherwise Int.MIN_VALUE is returned in place of a count.
            if (incoming !== collectorElement) return Int.MIN_VALUE
            return count + 1
        }
        val emitterJob = collectorElement as CoroutineJob?
        var current: CoroutineJob? = incoming as CoroutineJob?
        while (current != null && current !== emitterJob && current is ScopeCoroutine) {
            current = current.parentHandle?.parent
        }
        if (current === emitterJob) {
            // A null collector job matches only a walk that ended at null, and then the count is
            // not raised, so 2 stays 2.
            return if (emitterJob != null) count + 1 else count
        }
        // Reached when the walk stops at a job other than the collector's, meaning the emission
        // came from a different coroutine.
        throw IllegalStateException(
            (
                "Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of " + current + ", expected child of " + emitterJob + ".\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                ).toString()
        )
    }
}
