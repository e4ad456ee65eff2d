/*
 * Provides a single coroutine job element that always reports itself active and ignores cancel, so
 * work run with it in its context is not stopped through this job. Nothing can attach: every child
 * and completion-handler registration returns NonDisposableHandle. Because the job never
 * completes, join and getCancellationException throw instead of returning.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.NonDisposableHandle

object NonCancellableJob : AbstractCoroutineContextElement(CoroutineJob), CoroutineJob {

    override val isActive: Boolean
        get() = true

    /**
     * Returns false because the job is already active and there is nothing to start.
     */
    override fun start(): Boolean = false

    /**
     * Throws instead of suspending, since waiting on a job that never completes would never
     * return.
     */
    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    override fun cancel(cause: CancellationException?) {
        // nothing
    }

    override fun attachChild(child: ChildJob): ChildHandle = NonDisposableHandle

    override fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle =
        NonDisposableHandle

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle =
        NonDisposableHandle

    /**
     * error throws IllegalStateException, as there is never a cancellation cause to report.
     */
    override fun getCancellationException(): CancellationException =
        error("This job is always active")

    override fun toString(): String = "NonCancellable"
}
