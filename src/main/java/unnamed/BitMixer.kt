/*
 * Each helper is a stateless static function that forwards its arguments to one library call or a
 * short chain of calls. The only links between them are that computeViewState falls back to
 * convertVisibilityToState, which builds its error text with appendInt. @JvmStatic lets Java code
 * call each helper as a plain static method.
 */
package unnamed

import java.util.Objects
import kotlin.jvm.internal.Intrinsics

// Shared helpers for path building, hashing, string building and view state handling
object BitMixer {

    /**
     * Emits three commands in order: a vertical line relative to the current point, an absolute
     * line to (l1, l2), then an absolute horizontal line to x = h2 that keeps the new y.
     */
    @JvmStatic
    fun pathVerticalLineLineHorizontal(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        v: Float,
        l1: Float,
        l2: Float,
        h2: Float,
    ) {
        target.apply { verticalLineToRelative(v); lineTo(l1, l2); horizontalLineTo(h2) }
    }

    /**
     * The moveTo between the two horizontal lines starts a new subpath, so the second line begins
     * at (move, y) and no stroke joins it to the first.
     */
    @JvmStatic
    fun pathHorizontalMoveHorizontal(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        h1: Float,
        move: Float,
        y: Float,
        h2: Float,
    ) {
        target.apply { horizontalLineTo(h1); moveTo(move, y); horizontalLineTo(h2) }
    }

    @JvmStatic
    fun pathRelativeHorizontalLineVertical(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        h: Float,
        lr: Float,
        lt: Float,
        vt: Float,
    ) {
        target.apply { horizontalLineToRelative(h); lineToRelative(lr, lt); verticalLineTo(vt) }
    }

    // Applies a state code (removed, visible, gone, invisible) to the view
    @JvmStatic
    fun applyVisibility(
        visibility: Int,
        view: android.view.View,
    ) {
        // Only ordinals 0 to 3 act; any other result leaves the view untouched.
        when (EnumOrdinals.ordinal(visibility)) {
            0 -> {
                // A view with no parent is skipped, so removal does nothing when the view is
                // already detached.
                val parentView = view.parent as android.view.ViewGroup?
                if (parentView != null) {
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                        view.toString()
                        parentView.toString()
                    }
                    parentView.removeView(view)
                }
            }
            1 -> {
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) Objects.toString(view)
                view.visibility = android.view.View.VISIBLE
            }
            2 -> {
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) Objects.toString(view)
                view.visibility = android.view.View.GONE
            }
            3 -> {
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) Objects.toString(view)
                view.visibility = android.view.View.INVISIBLE
            }
        }
    }

    // Maps a View visibility value to its state code
    @JvmStatic
    fun convertVisibilityToState(visibility: Int): Int = when (visibility) {
        // Uses the platform constants VISIBLE = 0, INVISIBLE = 4 and GONE = 8. For example, 8
        // returns 3, while 5 throws with the message "Unknown visibility 5".
        0 -> 2
        4 -> 4
        8 -> 3
        else -> throw IllegalArgumentException(appendInt(visibility, "Unknown visibility "))
    }

    // A fully transparent visible view counts as invisible
    @JvmStatic
    fun computeViewState(view: android.view.View): Int =
        if (view.alpha == 0f && view.visibility == android.view.View.VISIBLE) {
            // Reuses the invisible code 4, so a visible view with alpha 0 is reported the same way
            // as an INVISIBLE view.
            4
        } else {
            convertVisibilityToState(view.visibility)
        }

    /**
     * Multiplies first, adds c, then scales the sum: a=2, b=3, c=1, d=0.5 gives (6+1)*0.5 = 3.5.
     */
    @JvmStatic
    fun scaleAndOffset(
        a: Float,
        b: Float,
        c: Float,
        d: Float,
    ): Float = (a * b + c) * d

    /**
     * One step of an accumulating hash: seed 17, hash 5 and multiplier 31 give (17+5)*31 = 682.
     * Overflow wraps as in ordinary Int arithmetic.
     */
    @JvmStatic
    fun combineDpHash(
        dp: androidx.compose.ui.unit.Dp,
        seed: Int,
        multiplier: Int,
    ): Int = (seed + dp.hashCode()) * multiplier

    @JvmStatic
    fun combineIntHash(
        value: Int,
        seed: Int,
        multiplier: Int,
    ): Int = (seed + value.hashCode()) * multiplier

    // Null-checks both arguments under the given parameter names
    @JvmStatic
    fun checkedLength(
        s: CharSequence?,
        name: String,
        function: Function1<*, *>?,
        functionName: String,
    ): Int {
        // checkNotNullParameter throws on null and names the parameter in the exception; function
        // is only checked here and never invoked.
        Intrinsics.checkNotNullParameter(s, name)
        Intrinsics.checkNotNullParameter(function, functionName)
        return s!!.length
    }

    /**
     * The x of offset is discarded: lo=5, hi=10 and offset (3, 7) give IntOffset(10, 12).
     */
    @JvmStatic
    fun offsetByY(
        lo: Int,
        hi: Int,
        offset: androidx.compose.ui.unit.IntOffset,
    ): androidx.compose.ui.unit.IntOffset = androidx.compose.ui.unit.IntOffset(hi, offset.y + lo)

    @JvmStatic
    fun mapCharAt(
        s: CharSequence,
        i: Int,
        mapping: (Any?) -> Any?,
    ): Any? = mapping(s[i])

    @JvmStatic
    fun mapUByteAt(
        arr: ByteArray,
        i: Int,
        mapping: (Any?) -> Any?,
    ): Any? = mapping(arr[i].toUByte())

    @JvmStatic
    fun mapUIntAt(
        arr: IntArray,
        i: Int,
        mapping: (Any?) -> Any?,
    ): Any? = mapping(arr[i].toUInt())

    @JvmStatic
    fun mapULongAt(
        arr: LongArray,
        i: Int,
        mapping: (Any?) -> Any?,
    ): Any? = mapping(arr[i].toULong())

    @JvmStatic
    fun mapUShortAt(
        arr: ShortArray,
        i: Int,
        mapping: (Any?) -> Any?,
    ): Any? = mapping(arr[i].toUShort())

    /**
     * The prefix comes first despite the parameter order: appendInt(7, "Unknown visibility ")
     * returns "Unknown visibility 7".
     */
    @JvmStatic
    fun appendInt(
        suffix: Int,
        prefix: String,
    ): String = StringBuilder(prefix).append(suffix).toString()

    @JvmStatic
    fun appendThreeChars(
        prefix: String,
        a: Char,
        b: Char,
        c: Char,
    ): String = StringBuilder(prefix).append(a).append(b).append(c).toString()

    @JvmStatic
    fun appendIntAndChar(
        prefix: String,
        code: Int,
        suffix: Char,
    ): String = StringBuilder(prefix).append(code).append(suffix).toString()

    @JvmStatic
    fun concat(
        a: String,
        b: String,
    ): String = a + b

    /**
     * Mutates the caller's builder, so the returned string also holds whatever the builder
     * contained before, and later appends keep growing it.
     */
    @JvmStatic
    fun appendAndBuild(
        builder: StringBuilder,
        a: String,
        suffix: Char,
    ): String {
        builder.append(a)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Any list already stored under key is replaced, not merged; the new empty list is returned so
     * the caller can fill it in place.
     */
    @JvmStatic
    fun putNewList(
        map: MutableMap<Any?, ArrayList<Any?>>,
        key: Any?,
    ): ArrayList<Any?> = ArrayList<Any?>().also { map[key] = it }

    // Null-checks both arguments under the given parameter names
    @JvmStatic
    fun checkedIterator(
        seq: Sequence<*>?,
        name: String,
        function: Function1<*, *>?,
        functionName: String,
    ): Iterator<*> {
        Intrinsics.checkNotNullParameter(seq, name)
        Intrinsics.checkNotNullParameter(function, functionName)
        return seq!!.iterator()
    }

    @JvmStatic
    fun mutablePropertyOf(
        owner: Class<*>,
        name: String,
        declaredSignature: String,
        flags: Int,
    ): kotlin.reflect.KMutableProperty1<*, *> =
        kotlin.jvm.internal.Reflection.mutableProperty1(
            kotlin.jvm.internal.MutablePropertyReference1Impl(owner, name, declaredSignature, flags),
        )

    /**
     * close() draws back to the start of the current subpath, so the shape ends where the last
     * moveTo or the path began.
     */
    @JvmStatic
    fun pathHorizontalVerticalHorizontalClose(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        h1: Float,
        v: Float,
        h2: Float,
    ) {
        target.apply { horizontalLineTo(h1); verticalLineTo(v); horizontalLineTo(h2); close() }
    }

    @JvmStatic
    fun pathRelativeHorizontalVerticalClose(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        h: Float,
        v: Float,
        lr: Float,
        lt: Float,
    ) {
        target.apply { horizontalLineToRelative(h); verticalLineToRelative(v); lineToRelative(lr, lt); close() }
    }

    @JvmStatic
    fun startGroupAndCheckTrace(
        insets: androidx.compose.foundation.layout.WindowInsets.Companion?,
        key: String,
        composer: androidx.compose.runtime.Composer,
        group: Int,
    ): Boolean {
        Intrinsics.checkNotNullParameter(insets, key)
        // Starts a replaceable group that the caller must end with a matching endReplaceableGroup,
        // or the composer's group stack is left unbalanced. The return value tells whether
        // composition tracing is active.
        composer.startReplaceableGroup(group)
        return androidx.compose.runtime.isTraceInProgress()
    }

    @JvmStatic
    fun pathLineVerticalHorizontalClose(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        l1: Float,
        l2: Float,
        v: Float,
        h: Float,
    ) {
        target.apply { lineTo(l1, l2); verticalLineTo(v); horizontalLineTo(h); close() }
    }

    @JvmStatic
    fun pathRelativeHorizontalVerticalVerticalClose(
        target: androidx.compose.ui.graphics.vector.PathBuilder,
        h: Float,
        v1: Float,
        h2: Float,
        v2: Float,
    ) {
        target.apply { horizontalLineToRelative(h); verticalLineTo(v1); horizontalLineTo(h2); verticalLineTo(v2); close() }
    }
}
