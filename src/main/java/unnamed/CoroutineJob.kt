package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

interface CoroutineJob : CoroutineContext.Element {
    val isActive: Boolean
    fun attachChild(child: ChildTask): ChildLink
    suspend fun join()
    fun cancel(cause: CancellationException?)
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): CompletionHandle
    fun getCancellationException(): CancellationException
    fun invokeOnCompletionHandler(handler: (Throwable?) -> Unit): CompletionHandle
    fun start(): Boolean
}
