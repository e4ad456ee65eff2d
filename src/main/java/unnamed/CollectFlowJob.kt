package unnamed

import kotlin.coroutines.EmptyCoroutineContext

internal suspend fun collectFlowJob(
    mode: CollectionMode,
    upstream: Channel<Float>,
    shared: CollectionState,
    initialValue: Float?
) {
    when {
        // Eager mode starts collecting at once, whatever the subscriber count.
        mode === CollectionModes.eager -> {
            upstream.collect(shared)
        }
        // wait for a matching subscriber count, then collect
        mode === CollectionModes.lazy -> {
            // Suspends until the subscriber count satisfies SubscriberCheck(2, null), then
            // collects into shared.
            val subscribers = shared.subscriberCount()
            FlowUtils.firstMatching(subscribers, SubscriberCheck(2, null))
            upstream.collect(shared)
        }
        // collect according to the mode's transform of the subscriber count
        else -> {
            // Other modes map subscriber counts to commands. SharingAction applies them to
            // upstream and shared, with initialValue.
            val subscribers = shared.subscriberCount()
            val commands =
                TransformedFlow(ModeTransform(mode, null), subscribers, EmptyCoroutineContext, -2, 1)
            FlowUtils.collectWith(
                FlowUtils.wrap(FlowUtils.wrap(FlowOperator(14, commands, false, CommandFilter(2, null)))),
                SharingAction(upstream, shared, initialValue, null)
            )
        }
    }
}
