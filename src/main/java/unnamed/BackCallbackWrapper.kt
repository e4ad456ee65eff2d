/*
 * Forwards a platform back event to the stored target, choosing the cast and the call by kind; any
 * kind other than 0–2 runs the target as a Runnable.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackCallbackWrapper(private val target: Any, private val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as BackHandler).handleBack()
            1 -> (target as BackAction).perform()
            2 -> (target as () -> Unit).invoke()
            else -> (target as Runnable).run()
        }
    }
}
