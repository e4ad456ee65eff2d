@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SendingCollector

/**
 * Helper class for the implementation of "fusable" flow operators that preserve the context one way or another
 * by delegating the execution to the upstream [upstream] channel.
 */
internal abstract class ChannelFlow<T>(
    @JvmField val upstream: Flow<T>,
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: Int
) : FusibleFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Only capacity -3 may skip the channel. Any other capacity always goes through runScoped
        // below.
        if (capacity == -3) {
            // fast-path: collect without a channel where the context allows it
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting context
            // Equal contexts mean this flow adds nothing the collector lacks, so producing
            // straight into it needs no extra coroutine.
            if (newContext == collectContext) // context unchanged -- collect directly
                return produceTo(collector)

            // same dispatcher -- switch to the new context in place
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Sending and producer collectors are passed through as they are. Any other
                // collector is wrapped with the caller's context.
                val newCollector = if (collector is SendingCollector<*> || collector is ProducerCollector<*>)
                    collector else FlowCollector2(collector, coroutineContext)
                CommissionRepository.withThreadContext(newContext, newCollector, ContextUtil.stateOf(newContext)) {
                    produceTo(it)
                }
                return
            }
        }
        // Reached when capacity is not -3 or the dispatcher differs. Production then runs inside
        // runScoped.
        FlowUtils.runScoped { produceTo(collector) }
    }

    abstract suspend fun produceTo(
        collector: FlowCollector<T>
    )

    /**
     * Combines the given context, capacity and onBufferOverflow with this flow's own,
     * returning this flow when nothing changes.
     */
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: Int
    ): Flow<T> {
        // note: previous upstream context (specified before) takes precedence
        val newContext = context + this.context // compute resulting context
        val newCapacity: Int
        val newOverflow: Int
        // With an overflow other than 1, the given capacity and overflow replace this flow's
        // settings outright.
        if (onBufferOverflow != 1) {
            newCapacity = capacity
            newOverflow = onBufferOverflow
        } else {
            // Two concrete capacities add, e.g. 64 and 16 give 80. A sum that wraps negative
            // becomes Int.MAX_VALUE.
            newCapacity = if (this.capacity == -3) capacity
            else if (capacity == -3) this.capacity
            else if (this.capacity == -2) capacity
            else if (capacity == -2) this.capacity
            else (capacity + this.capacity).let { if (it < 0) Int.MAX_VALUE else it } // overflow -> unlimited
            newOverflow = this.onBufferOverflow
        }
        // Check if need to optimize further
        if (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow)
            // Returning this when nothing changed avoids allocating an identical operator on
            // repeated fusion.
            return this
        // Create a new fused flow operator
        return create(newContext, newCapacity, newOverflow)
    }

    open fun upstreamOrNull(): Flow<T>? = null

    /**
     * Creates a new fused instance of this channel operator with a given context,
     * capacity, onBufferOverflow.
     */
    abstract fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: Int
    ): ChannelFlow<T>

    /**
     * Describes the settings that differ from the defaults.
     */
    fun additionalToString(): String {
        // Only non-default settings are listed, e.g. "SomeFlow[capacity=64]". With all defaults
        // the brackets are empty.
        val list = ArrayList<String>(4)
        if (context != EmptyCoroutineContext) list += "context=$context"
        if (capacity != -3) list += "capacity=$capacity"
        if (onBufferOverflow != 1) list += "onBufferOverflow=" + OverflowStrings.nameOf(onBufferOverflow)
        return "${javaClass.simpleName}[${list.joinToString(", ")}]"
    }

    override fun toString(): String = "$upstream -> ${additionalToString()}"
}
