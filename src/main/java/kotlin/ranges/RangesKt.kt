@file:JvmName("RangesKt")

package kotlin.ranges

import androidx.compose.ui.unit.Dp

fun Long.a(): Long = coerceAtLeast(0L)

fun Dp.b(max: Dp): Dp {
    return coerceAtMost(max)
}

fun Int.c(range: IntRange): Int {
    return coerceIn(range)
}

fun Long.d(range: LongRange): Long {
    return coerceIn(range)
}

fun Float.e(range: ClosedFloatingPointRange<Float>): Float {
    return coerceIn(range)
}

infix fun IntRange.f(lng: Long): Boolean = contains(lng)

fun IntRange.g(): IntProgression {
    return reversed()
}

fun h(step: Int, range: IntRange): IntProgression {
    return range.step(step)
}
