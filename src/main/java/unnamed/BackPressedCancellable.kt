package unnamed

/** A [Cancellable] that notifies a dispatcher that it should no longer deliver callbacks. */
class BackPressedCancellable(
    @JvmField val dispatcher: androidx.activity.a,
    @JvmField val callback: BackCallback
) : Cancellable {

    override fun cancel() {
        dispatcher.b.remove(callback)
        if (dispatcher.c == callback) {
            dispatcher.c = null
        }
        callback.cancellables.remove(this)
        val enabledChangedCallback = callback.enabledChangedCallback
        enabledChangedCallback?.invoke()
        callback.enabledChangedCallback = null
    }
}
