/*
 * Counts started and resumed activities and drives one shared lifecycle registry from those
 * counts. OwnerCallback forwards activity starts and resumes into the counters; only a count
 * reaching one can emit ON_START or ON_RESUME, and the pending flags keep each event from being
 * sent again.
 */
package unnamed

import android.os.Handler

object AppLifecycleOwner : LifecycleOwner {
    var startedCount = 0
    var resumedCount = 0

    var handler: Handler? = null
    var resumeEventPending = true
    var stopEventPending = true

    val lifecycleRegistry = androidx.lifecycle.LifecycleRegistry(this)

    val delayedPauseRunnable = TaskRunnable(this, 13)

    val ownerCallback = OwnerCallback(this)

    fun activityResumed() {
        if (++resumedCount == 1) {
            if (resumeEventPending) {
                lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME)
                resumeEventPending = false
            } else {
                // Runs when ON_RESUME was already sent; handler must be set first or the non-null
                // assertion throws.
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}

/** ProcessLifecycleOwner's listener for the activity that the report fragment was injected in. */
class OwnerCallback(private val owner: AppLifecycleOwner) :
    androidx.lifecycle.ReportFragment.ActivityInitializationListener {
    override fun onCreate() {}

    override fun onStart() {
        owner.startedCount++
        if (owner.startedCount == 1 && owner.stopEventPending) {
            owner.lifecycleRegistry.handleLifecycleEvent(Event.ON_START)
            owner.stopEventPending = false
        }
    }

    override fun onResume() {
        owner.activityResumed()
    }
}
