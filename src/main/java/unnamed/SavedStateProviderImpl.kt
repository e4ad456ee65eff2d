package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class SavedStateProviderImpl : SavedStateProvider {
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any

    constructor(activity: FragmentActivity, kind: Int) {
        this.kind = kind
        this.owner = activity
    }

    constructor(registry: SavedStateRegistry) {
        kind = 2
        owner = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                val activity = owner as AppCompatActivity
                activity.i()
                return bundle
            }
            1 -> {
                val bundle = Bundle()
                val fragmentActivity = owner as FragmentActivity
                val controller = fragmentActivity.t
                // Keep marking fragments until no more state changes are reported
                while (FragmentActivity.h((controller.host as FragmentHost).fragmentManager)) {
                }
                fragmentActivity.u.e(LifecycleEvent.ON_STOP)
                val parcelable = (controller.host as FragmentHost).fragmentManager.N()
                if (parcelable != null) {
                    bundle.putParcelable("android:support:fragments", parcelable)
                }
                return bundle
            }
            else -> {
                val bundle = Bundle()
                val classesToBeRestored = owner as LinkedHashSet<String>
                bundle.putStringArrayList("classes_to_restore", ArrayList(classesToBeRestored))
                return bundle
            }
        }
    }
}
