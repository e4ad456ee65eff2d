/*
 * Abstract node attached to a ChildJob that also serves as a disposable handle and as a callback
 * taking a nullable Throwable. On dispose, the node reads the job's state. If that state is this
 * node, it swaps the state to EMPTY_ACTIVE with compare-and-set. If the state is a child node
 * carrying a list, it unlinks itself from the chain.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.DisposableHandle

abstract class JobNode : NodeChain(), DisposableHandle, ChildNode, Function1<Throwable?, Unit> {

    /**
     * Must be assigned before dispose, getParent or toString runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: ChildJob

    final override fun isActive(): Boolean {
        return true
    }

    // Detaches this node from its job's state, or from the node chain when the job holds a list
    final override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.state()
            if (state !is JobNode) {
                if (state is ChildNode && state.getChildHandle() != null) {
                    removeFromChain()
                }
                return
            }
            // Another node holds the job's state, so there is nothing of this node's to clear.
            if (state !== this) break
            val updater: AtomicReferenceFieldUpdater<ChildJob, Any?> = ChildJob.updater
            val removedState = ChannelSentinels.EMPTY_ACTIVE
            // The compare-and-set is retried only while the state is still this node. If the state
            // changes, the outer loop reads it again and classifies it anew.
            do {
                if (updater.compareAndSet(owner, state, removedState)) {
                    return
                }
            } while (updater.get(owner) === state)
        }
    }

    final override fun getChildHandle(): NodeList? {
        return null
    }

    open fun getParent(): CoroutineJob {
        return job
    }

    abstract fun onCancelled(cause: Throwable)

    final override fun toString(): String {
        return javaClass.simpleName + "@" + ChannelSentinels.hexHash(this) + "[job@" + ChannelSentinels.hexHash(job) + "]"
    }
}
