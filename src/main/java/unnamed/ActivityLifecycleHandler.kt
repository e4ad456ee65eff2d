/*
 * Registers each activity with ActivityTracker as soon as it is created; every other lifecycle
 * callback keeps the ActivityLifecycleAdapter behaviour.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.app.Activity
import android.os.Bundle

class ActivityLifecycleHandler : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTracker.attach(activity)
    }
}
