/*
 * A function reference that, when invoked with no arguments, calls onBackPressed on its receiver,
 * which must be an OnBackPressedDispatcher; both variant values take the same path.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityBackInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        when (variant) {
            0 -> (receiver as androidx.activity.OnBackPressedDispatcher).onBackPressed()
            else -> (receiver as androidx.activity.OnBackPressedDispatcher).onBackPressed()
        }
    }
}
