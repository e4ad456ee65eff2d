/*
 * A handle for one queued slot: disposing it empties that slot, but only while the slot still
 * holds this handle and has not yet been passed by the head. All of this happens under the queue's
 * lock.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

class SlotHandle(
    val queue: SlotQueue,
    val index: Long,
    val value: Any?,
    val continuation: CancellableContinuation<Unit>
) : DisposableHandle {
    override fun dispose() {
        synchronized(queue) {
            // Slots below the head index have already been consumed, so there is nothing to clear.
            if (index < queue.headIndex()) {
                return
            }
            val queueValue = queue.slots!!
            val currentValue = ChannelSentinels.getSlot(
                queueValue,
                index
            )
            // Comparing by identity leaves a slot alone once another value has taken it.
            if (currentValue !== this) {
                return
            }
            ChannelSentinels.setSlot(
                queueValue,
                index,
                ChannelSentinels.emptySlot
            )
            queue.cleanUpTail()
        }
    }
}
