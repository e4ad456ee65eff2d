/*
 * Holds the state restored for a component and the providers that will save it.
 * consumeRestoredStateForKey may run only after isRestored is set. It hands out each key's bundle
 * once, removes it, and drops the whole restored bundle once it is empty.
 * registerSavedStateProvider throws if a key already has a provider.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import android.os.Bundle

class SavedStateRegistry {
    var recreator: StateRecreator? = null
    var isAttached = false
    var restoredState: Bundle? = null
    val providers = ProviderMap()
    var isRestored = false

    var isRestoreEnabled = true

    fun consumeRestoredStateForKey(key: String): Bundle? {
        check(isRestored) {
            "You can consumeRestoredStateForKey only after super.onCreate of " +
                "corresponding component"
        }
        val result = restoredState ?: return null
        val value = result.getBundle(key)
        restoredState?.remove(key)
        if (restoredState?.isEmpty != false) {
            restoredState = null
        }
        return value
    }

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        val previous = providers.putIfAbsent(key, provider)
        require(previous == null) {
            "SavedStateProvider with the given key is already registered"
        }
    }
}
