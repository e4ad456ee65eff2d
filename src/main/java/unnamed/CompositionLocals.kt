/*
 * Declares a composition local whose default value comes from NoOpLambda.nullLambdaA.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

val LocalCompositionValue = compositionLocalOf(defaultFactory = NoOpLambda.nullLambdaA)
