/*
 * Turns a number string into a delete confirmation: invoke hands the held activity and the string
 * to CloseNumberActivity.confirmDelete.
 */
package unnamed

import com.valbetia.admin.CloseNumberActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class CloseNumberLambda(
    val activity: CloseNumberActivity,
    val kind: Int
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(p1: String): Unit {
        // Both branches make the same call, so kind does not change the outcome.
        return when (kind) {
            0 -> {
                val number = p1
                CloseNumberActivity.confirmDelete(activity, number)
                Unit
            }

            else -> {
                val number = p1
                CloseNumberActivity.confirmDelete(activity, number)
                Unit
            }
        }
    }
}
