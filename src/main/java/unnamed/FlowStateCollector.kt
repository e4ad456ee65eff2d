package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand

/**
 * On the first state collects the source into the sink; on the third resets the sink to the target value.
 */
class FlowStateCollector(
    private val flowSource: Flow<Float>,
    private val stateSink: MutableStateFlow<Float>,
    private val targetValue: Float,
) : suspend (SharingCommand) -> Unit {
    override suspend fun invoke(it: SharingCommand) {
        when (it.ordinal) {
            0 -> flowSource.collect(stateSink)
            2 -> if ((targetValue as Any) !== ChannelSentinels.noValue) stateSink.emitValue(targetValue) else throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
        }
    }
}
