package unnamed

import kotlinx.coroutines.delay as delayMillis
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import kotlinx.coroutines.flow.SharingCommand as ShareCommand
import kotlinx.coroutines.flow.SharingStarted as SubscriptionStarter

class PeriodicEmitLambda(val starter: SubscriptionStarter) :
    suspend (ValueCollector<ShareCommand>, Int) -> Unit {
    // Starts while there are subscribers; otherwise stops and resets the replay cache once the wait ends.
    override suspend fun invoke(collector: ValueCollector<ShareCommand>, count: Int) {
        if (count > 0) {
            collector.emit(ShareCommand.START)
        } else {
            delayMillis(0L)
            collector.emit(ShareCommand.STOP)
            delayMillis(Long.MAX_VALUE)
            collector.emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
