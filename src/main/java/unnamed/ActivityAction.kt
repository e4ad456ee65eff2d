package unnamed

import com.valbetia.admin.KeypadActivity

/** KeypadComposable's close action: ActionDispatcher(activity, 1), which finishes KeypadActivity. */
class ActivityAction(private val activity: KeypadActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ActionDispatcher(activity, kind)()
    }
}
