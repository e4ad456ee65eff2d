/*
 * Abstract holder of an enabled flag, a copy-on-write listener list and an optional function
 * reference.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

abstract class BackCallback(enabled: Boolean) {
    val listeners = CopyOnWriteArrayList<Any>()

    abstract fun notifyListeners()

    var callback: FunctionReferenceImpl? = null

    var enabled: Boolean = enabled
}
