/*
 * Keeps one shared reference to FlowCollector.emit, cast to a plain three-argument function of
 * collector, value and continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

abstract class TransformHolder {
    internal companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val transform =
            FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
    }
}
