/*
 * Declares a job contract that lives as an element of a coroutine context, with start, cancel,
 * join, completion callbacks and child attachment. The file-level opt-in and suppression allow the
 * internal ChildHandle type to appear in its signatures.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle
import unnamed.ChildJob as ChildTask

interface CoroutineJob : CoroutineContext.Element {
    val isActive: Boolean
    fun attachChild(child: ChildTask): ChildHandle
    suspend fun join()
    fun cancel(cause: CancellationException?)
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): DisposableHandle
    fun getCancellationException(): CancellationException
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle
    fun start(): Boolean

    /**
     * This key lets an instance be found in a context with context[CoroutineJob].
     */
    companion object Key : CoroutineContext.Key<CoroutineJob>
}
