@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle as ChildLink
import kotlinx.coroutines.DisposableHandle as CompletionHandle
import unnamed.ChildJob as ChildTask

interface CoroutineJob : CoroutineContext.Element {
    val isActive: Boolean
    fun attachChild(child: ChildTask): ChildLink
    suspend fun join()
    fun cancel(cause: CancellationException?)
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): CompletionHandle
    fun getCancellationException(): CancellationException
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): CompletionHandle
    fun start(): Boolean

    companion object Key : CoroutineContext.Key<CoroutineJob>
}
