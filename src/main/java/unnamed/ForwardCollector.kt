package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambda that hands the given collector to the source's collection.
 */
@Suppress("EXPOSED_PARAMETER_TYPE")
class ForwardCollector(private val collector: ChannelFlow<Any?>) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(it: FlowCollector<Any?>) {
        collector.collectInto(it)
    }
}

/** Collects this flow's upstream into [collector]. */
internal suspend fun <T> ChannelFlow<T>.collectInto(collector: FlowCollector<T>) = produceTo(collector)
