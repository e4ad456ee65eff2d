package unnamed

class MutableExtras(initialExtras: Extras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    fun <T> setExtra(key: ExtrasKey, extra: T) {
        map.put(key, extra)
    }
}
