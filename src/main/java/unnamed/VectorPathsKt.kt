/*
 * Gathers independent top-level helpers. Most append a fixed run of PathBuilder commands mixing
 * absolute and relative steps, so each result depends on the current point left by earlier
 * commands; those returning List<PathNode> close the subpath and return every node the builder
 * holds. Four helpers open a replaceable group the caller must end, two after computing a measure
 * policy and two after a null check; others wrap Intrinsics checks, formatting and
 * composeRuntimeError.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import kotlin.jvm.internal.Intrinsics

/**
 * Absolute horizontal to x, a relative line by (y, dx), then a relative horizontal step dy; from
 * (0, 0) with 5, 1, 2, 3 the pen visits (5, 0), (6, 2) and ends at (9, 2).
 */
fun PathBuilder.appendHorizontalThenLine(x: Float, y: Float, dx: Float, dy: Float) {
    horizontalLineTo(x)
    lineToRelative(y, dx)
    horizontalLineToRelative(dy)
}

/**
 * Relative vertical step x, absolute line to (y, dx), relative horizontal step dy; from (1, 1)
 * with 2, 4, 5, 3 the pen goes to (1, 3), (4, 5), then (7, 5).
 */
fun PathBuilder.appendVerticalThenLine(x: Float, y: Float, dx: Float, dy: Float) {
    verticalLineToRelative(x)
    lineTo(y, dx)
    horizontalLineToRelative(dy)
}

// Maps the anchor type numbers 1..9 to their names
fun alignmentName(type: Int): String =
    when (type) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        // Every other value, 0 and negatives included, reaches the else branch and throws
        // NullPointerException.
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

/**
 * Int arithmetic, so large results wrap around; for "a" (hash code 97) with offset 3 and
 * multiplier 31 the key is (97 + 3) * 31 = 3100.
 */
fun String.hashKey(offset: Int, multiplier: Int): Int = (hashCode() + offset) * multiplier

fun lineVerticalPath(
    moveX: Float,
    moveY: Float,
    lineX: Float,
    lineY: Float,
    verticalY: Float
): PathBuilder = PathBuilder().apply {
    moveTo(moveX, moveY)
    lineTo(lineX, lineY)
    verticalLineTo(verticalY)
}

/**
 * The row policy with Top alignment is computed before a replaceable group keyed by key is opened
 * and left open for the caller to end; changed is not read.
 */
@androidx.compose.runtime.Composable
fun Alignment.Companion.rememberRowPolicy(
    horizontal: Arrangement.Horizontal,
    composer: Composer,
    changed: Int,
    key: Int
): MeasurePolicy {
    val policy = rowMeasurePolicy(horizontal, Top)
    composer.startReplaceableGroup(key)
    return policy
}

/**
 * Same order as rememberRowPolicy: the TopStart box policy is remembered outside the group, which
 * is then left open.
 */
@androidx.compose.runtime.Composable
fun Alignment.Companion.rememberBoxPolicy(
    propagate: Boolean,
    composer: Composer,
    changed: Int,
    key: Int
): MeasurePolicy {
    val policy = rememberBoxMeasurePolicy(TopStart, propagate)
    composer.startReplaceableGroup(key)
    return policy
}

// Advances the iterator and fails on a null element before the exception is built
fun Iterator<*>.castFailure(): ClassCastException {
    next()!!
    return ClassCastException()
}

/**
 * Builds this + separator + suffix, so "a".concatThree("-", "b") is "a-b".
 */
fun String.concatThree(
    separator: String,
    suffix: String
): String = StringBuilder(this).append(separator).append(suffix).toString()

fun Array<Any?>.formatMessage(
    limit: Int,
    pattern: String,
    nullMessage: String
): String {
    // copyOf(limit) passes only the first limit elements, padding with nulls when limit exceeds
    // the size; a negative limit throws.
    val message = pattern.format(*copyOf(limit))
    Intrinsics.checkNotNullExpressionValue(message, nullMessage)
    return message
}

fun Iterable<*>?.iterateChecked(
    receiverName: String,
    transform: Function1<*, *>?,
    transformName: String
): Iterator<*> {
    // Each check throws, naming the given parameter, when its value is null.
    Intrinsics.checkNotNullParameter(this, receiverName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return this!!.iterator()
}

/**
 * Relative horizontal, vertical, horizontal, then close; the returned nodes include any earlier
 * commands.
 */
fun PathBuilder.createVerticalPath(
    horizontal1: Float,
    vertical: Float,
    horizontal2: Float
): List<PathNode> = apply {
    horizontalLineToRelative(horizontal1)
    verticalLineToRelative(vertical)
    horizontalLineToRelative(horizontal2)
    close()
}.nodes

// Returned for the caller to throw; composeRuntimeError itself already throws
fun composeRuntimeFailure(message: String): KotlinNothingValueException {
    composeRuntimeError(message)
    return KotlinNothingValueException()
}

fun PathBuilder.appendHorizontalVerticalH(x: Float, y: Float, dx: Float) {
    horizontalLineTo(x)
    verticalLineTo(y)
    horizontalLineToRelative(dx)
}

fun PathBuilder.appendHVHVSegments(x: Float, y: Float, dx: Float, dy: Float) {
    horizontalLineTo(x)
    verticalLineTo(y)
    horizontalLineToRelative(dx)
    verticalLineToRelative(dy)
}

/**
 * Throws through Intrinsics if this is null, otherwise opens a group the caller must end and
 * reports whether tracing is on.
 */
fun Transition.Segment<*>?.startSegmentGroup(paramName: String, composer: Composer, key: Int): Boolean {
    Intrinsics.checkNotNullParameter(this, paramName)
    composer.startReplaceableGroup(key)
    return isTraceInProgress()
}

fun InteractionSource?.startInteractionGroup(paramName: String, composer: Composer, key: Int): Boolean {
    Intrinsics.checkNotNullParameter(this, paramName)
    composer.startReplaceableGroup(key)
    return isTraceInProgress()
}

/**
 * From (0, 0) with horizontalX 4, vertical 3 and endX 1 the pen visits (4, 0), (4, 3) and ends at
 * (1, 3).
 */
fun createStepPath(
    startX: Float,
    startY: Float,
    horizontalX: Float,
    vertical: Float,
    endX: Float
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineTo(horizontalX)
    verticalLineToRelative(vertical)
    horizontalLineTo(endX)
}

fun PathBuilder.closedStepPathNodes(horizontal: Float, vertical: Float, endX: Float): List<PathNode> =
    apply {
        horizontalLineToRelative(horizontal)
        verticalLineToRelative(vertical)
        horizontalLineTo(endX)
        close()
    }.nodes

/**
 * From (0, 0) with 2, 3, -2, 0 the pen visits (2, 0), (2, 3), (0, 3), then closes back to the
 * start.
 */
fun PathBuilder.closedRelativeRectNodes(x: Float, y: Float, dx: Float, dy: Float): List<PathNode> =
    apply {
        horizontalLineToRelative(x)
        verticalLineToRelative(y)
        lineToRelative(dx, dy)
        close()
    }.nodes

fun PathBuilder.appendDiagonalHV(x: Float, y: Float, dx: Float, dy: Float) {
    lineToRelative(x, y)
    horizontalLineTo(dx)
    verticalLineTo(dy)
}

fun createHorizontalAbsoluteLinePath(
    startX: Float,
    startY: Float,
    horizontal: Float,
    lineX: Float,
    lineY: Float
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineTo(horizontal)
    lineTo(lineX, lineY)
}

fun PathBuilder.appendRelativeHVH(x: Float, y: Float, dx: Float) {
    horizontalLineToRelative(x)
    verticalLineTo(y)
    horizontalLineTo(dx)
}

fun PathBuilder.appendVerticalRelativeLines(x: Float, y: Float, dx: Float, dy: Float) {
    verticalLineToRelative(x)
    horizontalLineToRelative(y)
    lineToRelative(dx, dy)
}

fun createRelativeStepPath(
    startX: Float,
    startY: Float,
    diagonalX: Float,
    diagonalY: Float,
    verticalY: Float
): PathBuilder = PathBuilder().apply {
    moveTo(startX, startY)
    horizontalLineToRelative(diagonalX)
    verticalLineToRelative(diagonalY)
    horizontalLineTo(verticalY)
}

fun PathBuilder.appendVHLines(x: Float, y: Float, dx: Float, dy: Float) {
    moveTo(x, y)
    verticalLineTo(dx)
    horizontalLineTo(dy)
}

fun PathBuilder.appendHVRelativeLine(x: Float, y: Float, dx: Float, dy: Float) {
    horizontalLineToRelative(x)
    verticalLineTo(y)
    lineToRelative(dx, dy)
}

/**
 * Closes the current subpath, then starts a new one at (verticalY, horizontalX) and draws
 * vertically to height.
 */
fun restartVerticalPath(
    builder: PathBuilder,
    verticalY: Float,
    horizontalX: Float,
    height: Float
) {
    builder.apply {
        close()
        moveTo(verticalY, horizontalX)
        verticalLineTo(height)
    }
}

fun PathBuilder.appendVHVH(x: Float, y: Float, dx: Float, dy: Float) {
    verticalLineToRelative(x)
    horizontalLineToRelative(y)
    verticalLineToRelative(dx)
    horizontalLineTo(dy)
}
