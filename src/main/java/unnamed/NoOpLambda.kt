/*
 * Supplies fixed results through one Function0 class: each instance keeps a kind, and invoke
 * returns Unit, null, an empty set or an empty string for it, with any kind outside 0 to 9 also
 * giving Unit. The companion holds one shared instance per kind for reuse.
 */
package unnamed

import kotlin.collections.emptySet

class NoOpLambda(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> null
            5 -> emptySet<Any?>()
            6 -> emptySet<Any?>()
            7 -> ""
            8 -> null
            9 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val unitLambdaA = NoOpLambda(0)
        @JvmField
        val unitLambdaB = NoOpLambda(1)
        @JvmField
        val unitLambdaC = NoOpLambda(2)
        @JvmField
        val unitLambdaD = NoOpLambda(3)
        @JvmField
        val nullLambdaA = NoOpLambda(4)
        @JvmField
        val emptySetLambdaA = NoOpLambda(5)
        @JvmField
        val emptySetLambdaB = NoOpLambda(6)
        @JvmField
        val emptyStringLambda = NoOpLambda(7)
        @JvmField
        val nullLambdaB = NoOpLambda(8)
        @JvmField
        val unitLambdaE = NoOpLambda(9)
        @JvmField
        val unitLambdaF = NoOpLambda(10)
    }
}
