package unnamed

import androidx.activity.a

class BackDispatcherAction(
    val dispatcher: a,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> dispatcher.b()
            1 -> {
                // Looks up the last enabled callback; the result is not used
                var onBackPressedCallback: BackCallback? = null
                val callbacks = dispatcher.b
                val iterator = callbacks.listIterator(callbacks.size)
                while (iterator.hasPrevious()) {
                    val element = iterator.previous()
                    if (element.enabled) {
                        onBackPressedCallback = element
                        break
                    }
                }
                dispatcher.c = null
            }
            else -> dispatcher.b()
        }
    }
}
