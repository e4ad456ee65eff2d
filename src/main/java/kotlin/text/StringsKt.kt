@file:JvmName("StringsKt")

package kotlin.text

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection
import androidx.compose.ui.text.AnnotatedString
import kotlin.ranges.IntRange

fun String.A(delimiter: String): String = substringAfter(delimiter)

fun String.B(): String {
    return substringAfterLast('.', "")
}

fun String.C(): String {
    return substringAfterLast('.')
}

fun String.D(): String {
    return substringBeforeLast(".")
}

fun String.E(): String {
    return takeLast(1)
}

infix fun CharSequence.F(destination: PersistentCollection.Builder<Char>) {
    toCollection(destination)
}

fun String.G(): List<Char> {
    return toList()
}

fun String.H(): MutableList<Char> {
    return toMutableList()
}

fun String.I(): Set<Char> {
    return toSet()
}

fun String.J(): CharSequence = trimEnd()

fun StringBuilder.a() {
    clear()
}

infix fun String.b(other: String): Boolean {
    return contains(other, ignoreCase = true)
}

infix fun String.c(char: Char): Boolean {
    return contains(char)
}

infix fun String.d(other: CharSequence): Boolean {
    return contains(other)
}

fun e(s: String): String {
    return s.drop(1)
}

fun CharSequence.f(): Boolean {
    return endsWith(".xml")
}

infix fun String.g(char: Char): Boolean {
    return endsWith(char)
}

infix fun String.h(suffix: String): Boolean {
    return endsWith(suffix)
}

infix fun String.i(other: String): Boolean = equals(other, ignoreCase = true)

fun String.j(): Char? = firstOrNull()

fun AnnotatedString.k(): IntRange {
    return indices
}

fun CharSequence.l(char: Char, startIndex: Int, defaultsMask: Int): Int {
    // Bit 2 of the defaults mask means the start index is left at its default of 0
    return indexOf(char, if ((defaultsMask and 2) != 0) 0 else startIndex)
}

infix fun String.m(char: Char): Int = lastIndexOf(char)

fun String.n(): Char? = lastOrNull()

fun o(length: Int, s: String): String {
    return s.padStart(length, '0')
}

fun String.p(startIndex: Int, length: Int): Boolean {
    return regionMatches(startIndex, "Infinity", 0, length, ignoreCase = true)
}

fun String.q(): String {
    return removeSuffix(".")
}

fun r(times: Int, s: String): String {
    return s.repeat(times)
}

fun String.s(oldChar: Char, newChar: Char): String {
    return replace(oldChar, newChar)
}

fun String.t(oldValue: String, newValue: String): String {
    return replace(oldValue, newValue)
}

fun String.u(startIndex: Int, endIndex: Int, replacement: AnnotatedString): CharSequence {
    return replaceRange(startIndex, endIndex, replacement)
}

infix fun String.v(delimiters: CharArray): List<String> {
    return split(*delimiters)
}

infix fun String.w(delimiters: Array<String>): List<String> {
    return split(*delimiters)
}

fun String.x(): Boolean {
    return startsWith('-')
}

infix fun String.y(prefix: String): Boolean {
    return startsWith(prefix, ignoreCase = false)
}

fun String.z(): String = substringAfter('$')
