/*
 * Copies another Extras' map when constructed, then lets entries be added and read back by key; a
 * key never set returns null.
 */
package unnamed

class MutableExtras(initialExtras: Extras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: androidx.lifecycle.viewmodel.CreationExtras.Key<T>): T? = map[key] as T?

    fun <T> setExtra(key: ExtrasKey, extra: T) {
        map.put(key, extra)
    }
}
