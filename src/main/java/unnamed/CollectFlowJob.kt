/*
 * Feeds the upstream float flow into the shared collection state, as the mode chooses. Eager mode
 * collects at once. Lazy mode first waits for a subscriber-count check. Any other mode turns the
 * subscriber count into a stream of commands that drives collection.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectFlowJob(
    mode: CollectionMode,
    upstream: Flow<Float>,
    shared: CollectionState,
    initialValue: Float?
) {
    when {
        mode === CollectionModes.eager -> {
            upstream.collect(shared)
        }
        // wait for a matching subscriber count, then collect
        mode === CollectionModes.lazy -> {
            val subscribers = shared.subscriberCount()
            // Suspends until a subscriber count matches the check; if none ever does, upstream is
            // never collected.
            FlowUtils.firstMatching(subscribers, SubscriberCheck(2, null))
            upstream.collect(shared)
        }
        // collect according to the mode's transform of the subscriber count
        else -> {
            val subscribers = shared.subscriberCount()
            val commands =
                mode.command(subscribers)
            // Identical consecutive commands are dropped, so the same command is not acted on
            // twice in a row.
            FlowUtils.collectWith(
                commands.distinctUntilChanged(),
                SharingAction(upstream, shared, initialValue, null)
            )
        }
    }
}
