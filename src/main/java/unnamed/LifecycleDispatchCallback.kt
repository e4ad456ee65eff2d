/*
 * Counts started and resumed activities on AppLifecycleOwner and turns these counts into app-wide
 * lifecycle events. Before each activity is created, a PostStartedCallback is registered for it,
 * which counts starts up and forwards resumes, while this class counts pauses and stops down.
 * Below API level 29, the owner's callback is also set on the activity's report fragment.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ReportFragment

class LifecycleDispatchCallback(private val owner: AppLifecycleOwner) : ActivityLifecycleAdapter() {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityRegistrar.register(activity, PostStartedCallback(owner))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Older platforms dispatch through the report fragment
        if (Build.VERSION.SDK_INT < 29) {
            val fragment = activity.fragmentManager.findFragmentByTag(
                "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
            ) as ReportFragment
            fragment.setProcessListener(owner.ownerCallback)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        owner.resumedCount--
        if (owner.resumedCount == 0) {
            // The last resumed activity has paused, so the owner's pause work runs 700 ms later
            // through its handler, which must be set by then.
            owner.handler!!.postDelayed(owner.delayedPauseRunnable, 700L)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        owner.startedCount--
        if (owner.startedCount == 0 && owner.resumeEventPending) {
            // Sent only when the last started activity stops while resumeEventPending is set;
            // stopEventPending then lets the next first start send ON_START.
            owner.lifecycleRegistry.handleLifecycleEvent(Event.ON_STOP)
            owner.stopEventPending = true
        }
    }

    class PostStartedCallback(private val owner: AppLifecycleOwner) : ActivityLifecycleAdapter() {
        override fun onActivityPostStarted(activity: Activity) {
            owner.startedCount++
            if (owner.startedCount == 1 && owner.stopEventPending) {
                owner.lifecycleRegistry.handleLifecycleEvent(Event.ON_START)
                owner.stopEventPending = false
            }
        }

        override fun onActivityPostResumed(activity: Activity) {
            owner.activityResumed()
        }
    }
}
