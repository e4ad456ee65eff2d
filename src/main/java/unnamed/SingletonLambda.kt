/*
 * Holds ten shared two-argument functions, one per kind, kept as instances in the companion. Kinds
 * 0 and 1 draw fixed text labels with the usual skip and trace wrapper, and kind 5 picks a list
 * item's id as its key. The other kinds are fold steps or comparisons over coroutine context
 * elements. Kind 6 counts elements, and kinds 7 to 9 count, find and apply ThreadContextElement
 * entries.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Shared two-argument lambdas selected by [kind]: composable labels,
 * a list key selector and folds over coroutine context elements.
 */
class SingletonLambda(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    // Kinds 0 and 1: composable labels; a composable lambda compiles to a (Composer, Int) function.
    private val winningNumberLabel: @Composable () -> Unit = { Text("\u1011\u103d\u1000\u103a\u1002\u100f\u1014\u103a\u1038 (\u1043\u101c\u102f\u1036\u1038)") }
    private val chooseActionTitle: @Composable () -> Unit = { Text("Choose Action") }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1923837397,
                        changed,
                        -1,
                        "com.valbetia.admin.winning.ComposableSingletons\$WinningNumbersScreenKt.lambda-10.<anonymous> (WinningNumbersScreen.kt:258)"
                    )
                }
                (winningNumberLabel as Function2<Composer, Int, Unit>)(composer, changed)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> run {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if ((changed and 0xb) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        943137281, changed, -1,
                        "com.valbetia.admin.winning.ComposableSingletons\$WinningNumbersScreenKt.lambda-7.<anonymous> (WinningNumbersScreen.kt:133)"
                    )
                }
                (chooseActionTitle as Function2<Composer, Int, Unit>)(composer, changed)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Adds one element to the accumulated context on each fold step.
        2 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        3 -> {
            val acc = p1 as Boolean
            p2 as CoroutineContext.Element
            acc
        }
        4 -> p1 == p2
        // The first argument, an index, is cast but ignored, and the key is the item's id.
        5 -> {
            (p1 as Number).toInt()
            val item = p2 as KeyedItem
            item.id
        }
        // Adds one per element, so folding from 0 gives the element count.
        6 -> {
            val count = (p1 as Number).toInt()
            p2 as CoroutineContext.Element
            count + 1
        }
        // Folding from 0, the first ThreadContextElement replaces 0 with the element itself. A
        // second one finds a non-Int, treats it as 1 and gives 2, and a third gives 3. Other
        // elements pass the value through, so the result is 0, the single element, or a count.
        7 -> {
            p2 as CoroutineContext.Element
            if (p2 is ThreadContextElement<*>) {
                val count = p1 as? Int ?: 1
                if (count == 0) p2 else (count + 1)
            } else p1
        }
        // Keeps the first ThreadContextElement found; once the accumulator is non-null, later
        // elements are ignored.
        8 -> {
            p1 as ThreadContextElement<*>?
            p2 as CoroutineContext.Element
            p1 ?: if (p2 is ThreadContextElement<*>) p2 else null
        }
        // Installs each ThreadContextElement on the current thread. The old value returned by
        // updateThreadContext is saved at the same index as its element, so the two arrays stay
        // parallel.
        9 -> {
            val state = p1 as ThreadContextState
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val oldValue = @Suppress("UNCHECKED_CAST") (element as ThreadContextElement<Any?>)
                    .updateThreadContext(state.context)
                val i = state.index
                state.values[i] = oldValue
                // The element is stored at the old index i before index moves to i + 1. Both
                // arrays need room for every thread context element in the context, or the write
                // throws.
                state.elements.also { state.index = i + 1 }[i] = element
            }
            state
        }
        else -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
    }

    companion object {
        /**
         * One shared instance per kind, each with arity 2.
         */
        @JvmField val lambda0 = SingletonLambda(2, 0)
        @JvmField val lambda1 = SingletonLambda(2, 1)
        @JvmField val lambda2 = SingletonLambda(2, 2)
        @JvmField val lambda3 = SingletonLambda(2, 3)
        @JvmField val lambda4 = SingletonLambda(2, 4)
        @JvmField val lambda5 = SingletonLambda(2, 5)
        @JvmField val lambda6 = SingletonLambda(2, 6)
        @JvmField val lambda7 = SingletonLambda(2, 7)
        @JvmField val lambda8 = SingletonLambda(2, 8)
        @JvmField val lambda9 = SingletonLambda(2, 9)
    }
}
