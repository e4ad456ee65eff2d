/*
 * Supplies one shared three-argument callback, taking a submission list and two strings, that does
 * nothing when invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class IgnoreArgsFunction3(arity: Int) : Lambda<Unit>(arity), Function3<List<Submission?>, String, String, Unit> {

    override fun invoke(list: List<Submission?>, first: String, second: String){ /* No-op */ }

    companion object {
        @JvmField
        val INSTANCE: IgnoreArgsFunction3 = IgnoreArgsFunction3(3)
    }

}
