/*
 * Runs the processor's producer block in a child coroutine that writes into a new channel built
 * from the processor's capacity and overflow policy. It then emits everything that producer sends
 * into the collector, and the producer is started before that emitting begins.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerCoroutine
import unnamed.AnyFlowCollector as FlowCollector

suspend fun CoroutineScope.ChannelCollectCoroutine(flow: FlowCollector, processor: ChannelBackedFlow) {
    val flowContext = processor.context
    val requestedCapacity = processor.capacity
    // A requested capacity of -3 becomes -2 before the channel is made; every other value is used
    // unchanged.
    val capacity = if (requestedCapacity == -3) -2 else requestedCapacity
    val bufferAction = processor.overflowPolicy
    val flowBlock = ProducerBlock(processor, null)

    val channel = CoroutineSupport.createChannel(capacity, bufferAction, 4)
    val childContext = CoroutineSupport.newContext(this, flowContext)
    val producer = ProducerCoroutine(childContext, channel)

    producer.start(3, producer, flowBlock)

    FlowSupport.emitAllFrom(flow, producer, true)
}
