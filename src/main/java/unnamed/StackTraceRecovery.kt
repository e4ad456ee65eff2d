/*
 * On first use, the object sets debugEnabled to 0 and reads the canonical names of
 * BaseContinuationImpl and of itself, taking a fixed name when a lookup throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object StackTraceRecovery {
    val debugEnabled: Int

    init {
        debugEnabled = 0
        val baseCanonical = try {
            BaseContinuationImpl::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }

        val recoveryCanonical = try {
            StackTraceRecovery::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        }
    }
}
