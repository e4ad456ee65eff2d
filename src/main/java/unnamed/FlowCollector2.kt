/*
 * Puts three collector behaviours behind one FlowCollector, each picked by the secondary
 * constructor that built the instance. The primary constructor is private, so mode always matches
 * the fields that constructor filled. Modes 0 and 1 keep their running state in Ref objects the
 * caller supplies, so that state carries across every emit on this instance. Mode 2 forwards each
 * value to CommissionRepository.withThreadContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

// Mode 0 skips values whose key equals the previous key, mode 1 skips values while the check holds,
// mode 2 emits into the downstream collector within the given context.
class FlowCollector2 private constructor(
    private val mode: Int,
    private val collector: FlowCollector<*>?,
    private val config: DistinctConfig? = null,
    private val state: Ref.ObjectRef<Any?>? = null,
    private val flag: Ref.BooleanRef? = null,
    private val check: StartStateCheck? = null,
    private val context: CoroutineContext? = null,
    private val scope: CollectorScope? = null,
    private val threadState: Any? = null
) : FlowCollector<Any?> {

    constructor(config: DistinctConfig, state: Ref.ObjectRef<Any?>, collector: FlowCollector<*>) :
        this(0, collector, config = config, state = state)

    constructor(flag: Ref.BooleanRef, collector: FlowCollector<*>, check: StartStateCheck) :
        this(1, collector, flag = flag, check = check)

    /**
     * threadState is computed once here from the context and reused by every later emit.
     */
    constructor(downstream: FlowCollector<*>, context: CoroutineContext) :
        this(
            2,
            null,
            context = context,
            threadState = ThreadContexts.countElements(context),
            scope = CollectorScope(downstream, null)
        )

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val transformed = config!!.transform(value)
                val current = state!!.element
                // While state still holds NULL_SENTINEL no comparison is made and the value
                // passes; after that, keys 5 then 5 drop the second value.
                if (current != FlowConstants.NULL_SENTINEL && config.areEqual(current, transformed) as Boolean) {
                    return
                }
                // The stored key is the transformed value, while downstream receives the original
                // value.
                state!!.element = transformed
                (collector as FlowCollector<Any?>).emit(value)
            }
            1 -> {
                // Once the flag is set every later value passes unchecked. With StartStateCheck,
                // the sequence STOP, START, STOP emits START and then STOP.
                if (flag!!.element) {
                    (collector as FlowCollector<Any?>).emit(value)
                } else if (!check!!.invoke(value as SharingCommand?)) {
                    flag!!.element = true
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                CommissionRepository.withThreadContext(context!!, value, threadState, scope!!)
            }
        }
    }
}
