package unnamed

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.DisposableHandle as Disposable
import kotlinx.coroutines.Job as DisposeSource

class ThrowableCallback : Lambda<Unit>, Function1<Throwable?, Unit> {
    val variant: Int
    val disposable: Disposable

    constructor(disposable: Disposable) : super(1) {
        this.variant = 1
        this.disposable = disposable
    }

    constructor(disposable: Disposable, source: DisposeSource?) : super(1) {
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
