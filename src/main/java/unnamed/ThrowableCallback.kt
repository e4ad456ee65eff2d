/*
 * Wraps a DisposableHandle as a callback that takes an optional Throwable. Invoking it disposes
 * the handle for either variant, whatever cause is passed.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

class ThrowableCallback : Lambda<Unit>, Function1<Throwable?, Unit> {
    /**
     * Records which constructor built the object: 1 for the handle alone, 0 for the handle with a
     * job.
     */
    val variant: Int
    val disposable: DisposableHandle

    constructor(disposable: DisposableHandle) : super(1) {
        this.variant = 1
        this.disposable = disposable
    }

    constructor(disposable: DisposableHandle, source: Job?) : super(1) {
        this.variant = 0
        this.disposable = disposable
    }

    override fun invoke(cause: Throwable?) {
        when (variant) {
            0 -> {
                disposable.dispose()
            }
            else -> {
                disposable.dispose()
            }
        }
    }
}
