package unnamed

/**
 * Suspend lambda that hands the given collector to the source's collection.
 */
class ForwardCollector(private val collector: ChannelFlow<Any?>) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(it: FlowCollector<Any?>) {
        collector.collectInto(it)
    }
}
