package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Xml
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.kyawminaung3d.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class CoroutineBuilders {

    companion object {

        @JvmField
        val sharedCallback = IndexedCallback(27)

        @JvmField
        val stateListAnimatorAttrs = intArrayOf(android.R.attr.stateListAnimator)

        @JvmField
        val visibilityPropagationKeys = arrayOf(
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
        )

        @JvmField
        var insertReorderBarrierMethod: Method? = null

        @JvmField
        var insertInorderBarrierMethod: Method? = null

        @JvmField
        var barrierMethodsFetched = false

        // ═══════════════════════════════════════════════
        // §BET — Bet Text Parser (line-by-line)
        // ═══════════════════════════════════════════════

        @JvmStatic
        fun parseBetText(text: String): ParseResult {
            // Turns pasted bet text into items, each a three-digit number with an amount. Each
            // line is handled on its own. It is first matched against the keyword forms, and only
            // if none matches is it read as a plain number list. A line that yields items is
            // recognized. A line that yields none but holds three digits in a row is rejected.
            // Every other line is dropped without trace.
            var converted = text.trim()
            // Burmese digits to ASCII digits
            for (i in 0 until 10) {
                // The i-th character of the first string becomes the i-th of the second, so this
                // must run before any regex below. The \d in these patterns matches ASCII digits
                // only, while isDigit also accepts digits of other scripts.
                converted = converted.replace(
                    "\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049\u1040"[i],
                    "1234567890"[i]
                )
            }
            // Splitting on runs of CR and LF means blank lines and CRLF endings leave no empty
            // pieces between lines; the filter below removes any left at the ends.
            val lines = Regex("[\\r\\n]+").split(converted, 0).map { it.trim() }
            val processedLines = lines.filter { it.length > 0 }
            val normalizedLines = ArrayList<String>()
            processedLines.forEach { line ->
                val cleaned = line.replace(Regex("\\s+"), " ").trim()
                if (cleaned.length > 0) normalizedLines.add(cleaned)
            }

            val mergedItems = ArrayList<ParsedItem>()
            val rejectedLines = ArrayList<String>()
            val recognizedLines = ArrayList<String>()

            normalizedLines.forEach { line ->
                val trimmed = line.trim()
                // Single characters are never bets; the shortest line that goes on has two
                // characters.
                if (trimmed.length == 0 || trimmed.length < 2) {
                    return@forEach // skip this line
                }

                // Lines made only of punctuation and spaces are skipped
                val forbidden = "-=_.*~#@!+|/\\:;,<>()[]{}\"'"
                // A line such as "-----" or "=====" has no character outside this set and is
                // skipped; one other character anywhere keeps the line.
                var hasContent = false
                for (i in 0 until trimmed.length) {
                    val c = trimmed[i]
                    if (!forbidden.contains(c) && !c.isWhitespace()) {
                        hasContent = true
                        break
                    }
                }
                if (!hasContent) return@forEach

                // These use matches, so each must cover the whole line. The trailing .* lets a
                // header word followed by a space, colon, equals or dash take the rest, as in
                // "Total: 5000". The two letter patterns drop summary lines like "T=5000" or "a :
                // 12".
                val ignoredPatterns = listOf(
                    Regex("^(\u1014\u102c\u1019\u100a\u103a|\u1021\u1000\u103c\u102d\u1019\u103a|\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038|total|name|date|time|bets|amount|voucher|no\\.?|#)[\\s:=\\-].*", RegexOption.IGNORE_CASE),
                    Regex("^(T|t|S|s|N|n|A|a)\\s*[=:]\\s*\\d+$"),
                    Regex("^[A-Za-z]\\s*=\\s*\\d+$")
                )
                if (ignoredPatterns.any { it.matches(trimmed) }) return@forEach

                val ignoredExactWords = listOf(
                    "\u1014\u1031\u1000\u1031\u102c\u1004\u103a\u1038\u101c\u102c\u1038",
                    "\u1000\u1031\u102c\u1004\u103a\u1038\u101c\u102c\u1038",
                    "\u101f\u102f\u1010\u103a\u1000\u1032\u1037", "\u1000\u1032",
                    "\u1014\u1031\u102c\u103a", "\u101f\u102c", "\u1015\u102b",
                    "\u1017\u103b\u102c", "\u1001\u1004\u103a\u1017\u103b\u102c",
                    "\u1000\u103b\u1031\u1038\u1007\u1030\u1038\u1010\u1004\u103a",
                    "\u1000\u103b\u1031\u1038\u1007\u1030\u1038",
                    "\u1012\u102b\u1000\u1032\u1014\u1031\u102c\u103a", "\u1012\u102b\u1015\u1032",
                    "\u1021\u102d\u102f\u1000\u1031", "ok", "OK", "Ok",
                    "\u1019\u1004\u103a\u1039\u1002\u101c\u102c\u1015\u102b",
                    "\u101f\u101a\u103a\u101c\u102d\u102f", "hello", "hi", "bye",
                    "\u1018\u102d\u102f\u1004\u103a", "\u101f\u102f\u1010\u103a",
                    "\u1019\u101f\u102f\u1010\u103a", "\u101b\u1015\u102b\u1010\u101a\u103a",
                    "\u101b\u1015\u102b\u1015\u103c\u102e",
                    "\u1021\u1006\u1004\u103a\u1015\u103c\u1031",
                    "\u1015\u103c\u102e\u1038\u1015\u103c\u102e", "\u101a\u1030\u1019\u101a\u103a",
                    "\u1019\u101a\u1030\u1018\u1030\u1038",
                    "\u101c\u102d\u102f\u1001\u103b\u1004\u103a", "\u1019\u101c\u102d\u102f",
                    "\u1011\u100a\u1037\u103a\u1015\u1031\u1038",
                    "\u1015\u102d\u102f\u1037\u1015\u1031\u1038",
                    "\u1018\u101a\u103a\u101c\u1031\u102c\u1000\u103a",
                    "\u1018\u101a\u103a\u1014\u103e\u1005\u103a", "\u1018\u102c\u101c\u1032",
                    "\u1018\u102c", "\u1018\u101a\u103a", "\u1018\u101a\u103a\u101e\u1030",
                    "\u1000\u103c\u100a\u1037\u103a\u1015\u102b",
                    "\u1005\u1005\u103a\u1015\u1031\u1038", "\u1015\u103c\u1014\u103a",
                    "\u1015\u102d\u102f\u1037", "\u101b\u103e\u1004\u103a\u1038",
                    "\u1015\u103c\u1031\u102c"
                )
                // The word list applies only to lines with no digit at all, so a line with numbers
                // is never dropped by it. The test is startsWith, so a digitless line that begins
                // with a listed word is dropped whatever follows.
                val hasDigits = trimmed.any { it.isDigit() }
                if (!hasDigits) {
                    if (ignoredExactWords.any { trimmed.startsWith(it) }) return@forEach
                    // A line without digits must name one of the bet keywords
                    val betKeywords = listOf(
                        "\u1018\u101b\u102d\u1010\u103a",
                        "\u1011\u103d\u102d\u102f\u1004\u103a",
                        "\u101b\u102c\u1015\u103c\u100a\u103a",
                        "\u101b\u102c\u1015\u103c\u100a\u1037\u103a",
                        "\u101b\u103e\u1031\u1037\u1015\u1030\u1038",
                        "\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038",
                        "\u1021\u1001\u103d", "\u1021\u1015\u102b",
                        "\u1011\u102d\u1015\u103a", "\u101c\u101a\u103a",
                        "\u1014\u1031\u102c\u1000\u103a",
                        "\u1005\u102e\u1038\u101b\u102e\u1038",
                        "\u101b\u103e\u1031\u1037\u1005\u102e\u1038\u101b\u102e\u1038",
                        "\u101c\u101a\u103a\u1005\u102e\u1038\u101b\u102e\u1038",
                        "\u1014\u1031\u102c\u1000\u103a\u1005\u102e\u1038\u101b\u102e\u1038"
                    )
                    // A digitless line that gets past the word list must contain one of these
                    // keywords, or it is skipped before any pattern is tried.
                    if (betKeywords.none { trimmed.contains(it) }) return@forEach
                }

                if (!hasDigits && !trimmed.contains(" ") && trimmed.length < 15) {
                    val requiredKeywords = listOf(
                        "\u1018\u101b\u102d\u1010\u103a",
                        "\u1011\u103d\u102d\u102f\u1004\u103a",
                        "\u101b\u102c\u1015\u103c\u100a\u103a",
                        "\u101b\u102c\u1015\u103c\u100a\u1037\u103a",
                        "\u101b\u103e\u1031\u1037\u1015\u1030\u1038",
                        "\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038", "\u1021\u1001\u103d",
                        "\u1021\u1015\u102b", "\u1011\u102d\u1015\u103a", "\u101c\u101a\u103a",
                        "\u1014\u1031\u102c\u1000\u103a", "\u1005\u102e\u1038\u101b\u102e\u1038"
                    )
                    if (requiredKeywords.none { trimmed.contains(it) }) return@forEach
                }

                if (line.isBlank()) return@forEach

                val lineItems = ArrayList<ParsedItem>()
                val generatedItems = ArrayList<ParsedItem>()

                val normSeparated = line.replace(Regex("\\s+"), " ").trim()

                // Pattern 1: (digit)ဘရိတ် = amount
                var match = Regex("^\\s*(\\d)\\s*\u1018\u101b\u102d\u1010\u103a\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                if (match != null) {
                    // Every number 000 to 999 whose digit sum ends in the given digit gets the
                    // full amount. For each pair of first two digits exactly one last digit fits,
                    // so this always makes 100 items; for digit 5 they are 005, 014, 023 ... 995.
                    // An amount too large for Int makes toInt throw, and nothing in this method
                    // catches it.
                    val digit = match.groupValues[1].toInt()
                    val amount = match.groupValues[2].toInt()
                    for (i in 0 until 1000) {
                        val numStr = i.toString().padStart(3, '0')
                        val sum = numStr[0].digitToInt() + numStr[1].digitToInt() + numStr[2].digitToInt()
                        if (sum % 10 == digit) generatedItems.add(ParsedItem(numStr, amount, line))
                    }
                } else {
                    // Pattern 2: ထွိုင် = amount
                    match = Regex("^\\s*\u1011\u103d\u102d\u102f\u1004\u103a\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                    if (match != null) {
                        val amount = match.groupValues[1].toInt()
                        // The ten triples 000, 111 ... 999.
                        for (i in 0 until 10) generatedItems.add(ParsedItem("$i$i$i", amount, line))
                    } else {
                        // Pattern 3: ရာပြည်/ရာပြည့် = amount
                        match = Regex("^\\s*\u101b\u102c\u1015\u103c(?:\u100a\u103a|\u100a\u1037\u103a)\\.?\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                        if (match != null) {
                            val amount = match.groupValues[1].toInt()
                            // Nine items, 100 to 900; 000 is not included.
                            for (i in 1 until 10) generatedItems.add(ParsedItem("${i}00", amount, line))
                        } else {
                            // Pattern 4: ရှေ့ပူး = amount
                            match = Regex("^\\s*\u101b\u103e\u1031\u1037\u1015\u1030\u1038\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                            if (match != null) {
                                val amount = match.groupValues[1].toInt()
                                for (i in 0 until 10) {
                                    // 100 items whose first and middle digits are equal, e.g. 110
                                    // to 119.
                                    for (j in 0 until 10) generatedItems.add(ParsedItem("$i$i$j", amount, line))
                                }
                            } else {
                                // Pattern 5: နောက်ပူး = amount
                                match = Regex("^\\s*\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                if (match != null) {
                                    val amount = match.groupValues[1].toInt()
                                    for (i in 0 until 10) {
                                        // 100 items whose middle and last digits are equal, e.g.
                                        // 100, 111, 122 ... 199.
                                        for (j in 0 until 10) generatedItems.add(ParsedItem("$i$j$j", amount, line))
                                    }
                                } else {
                                    // Pattern 6: အခွ = amount (aba)
                                    match = Regex("^\\s*\u1021\u1001\u103d\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                    if (match != null) {
                                        val amount = match.groupValues[1].toInt()
                                        // 100 items whose first and last digits are equal, e.g.
                                        // 101, 111 ... 191; the triples are included.
                                        for (i in 0 until 10) {
                                            for (j in 0 until 10) generatedItems.add(ParsedItem("$i$j$i", amount, line))
                                        }
                                    } else {
                                        // Pattern 7: (digit)အပါ = amount
                                        match = Regex("^\\s*(\\d)\\s*\u1021\u1015\u102b\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                        if (match != null) {
                                            val digit = match.groupValues[1]
                                            val amount = match.groupValues[2].toInt()
                                            // Every number that holds the digit anywhere. That is
                                            // 1000 minus the 729 numbers built from the other nine
                                            // digits, so 271 items, each at the full amount.
                                            for (i in 0 until 1000) {
                                                val numStr = i.toString().padStart(3, '0')
                                                if (numStr.contains(digit)) generatedItems.add(ParsedItem(numStr, amount, line))
                                            }
                                        } else {
                                            // Pattern 8: (digit)(ထိပ်|လယ်|နောက်) = amount
                                            match = Regex("^\\s*(\\d)\\s*(\u1011\u102d\u1015\u103a|\u101c\u101a\u103a|\u1014\u1031\u102c\u1000\u103a)\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                            if (match != null) {
                                                val digit = match.groupValues[1].toInt()
                                                val pos = match.groupValues[2]
                                                val amount = match.groupValues[3].toInt()
                                                // The first keyword puts the digit in front (digit
                                                // then 00 to 99), the second in the middle and the
                                                // third at the end. Each gives 100 items.
                                                when (pos) {
                                                    "\u1011\u102d\u1015\u103a" -> for (i in 0 until 100) generatedItems.add(ParsedItem("$digit" + i.toString().padStart(2, '0'), amount, line))
                                                    "\u101c\u101a\u103a" -> for (i in 0 until 10) {
                                                        for (j in 0 until 10) generatedItems.add(ParsedItem("$i$digit$j", amount, line))
                                                    }
                                                    "\u1014\u1031\u102c\u1000\u103a" -> for (i in 0 until 100) generatedItems.add(ParsedItem(i.toString().padStart(2, '0') + digit, amount, line))
                                                }
                                            } else {
                                                // Pattern 9: (2digits) ရှေ့စီးရီး/လယ်စီးရီး/နောက်စီးရီး = amount
                                                match = Regex("^\\s*(\\d{2})\\s*[=\\-._*/ ]*\\s*(\u101b\u103e\u1031\u1037\u1005\u102e\u1038\u101b\u102e\u1038|\u101c\u101a\u103a\u1005\u102e\u1038\u101b\u102e\u1038|\u1014\u1031\u102c\u1000\u103a\u1005\u102e\u1038\u101b\u102e\u1038)\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                                if (match != null) {
                                                    val prefix = match.groupValues[1]
                                                    val serie = match.groupValues[2]
                                                    val amount = match.groupValues[3].toInt()
                                                    val d1 = prefix[0]
                                                    val d2 = prefix[1]
                                                    // The when lists the keywords in a different order
                                                    // from the regex. The first regex alternative varies
                                                    // the front digit, the second the middle one, the
                                                    // third the last one. For "12" with the first
                                                    // keyword the items are 012, 112 ... 912, ten in
                                                    // all.
                                                    when (serie) {
                                                        "\u101b\u103e\u1031\u1037\u1005\u102e\u1038\u101b\u102e\u1038" -> for (i in 0 until 10) generatedItems.add(ParsedItem("$i$d1$d2", amount, line))
                                                        "\u1014\u1031\u102c\u1000\u103a\u1005\u102e\u1038\u101b\u102e\u1038" -> for (i in 0 until 10) generatedItems.add(ParsedItem("$d1$d2$i", amount, line))
                                                        "\u101c\u101a\u103a\u1005\u102e\u1038\u101b\u102e\u1038" -> for (i in 0 until 10) generatedItems.add(ParsedItem("$d1$i$d2", amount, line))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (generatedItems.isNotEmpty()) lineItems.addAll(generatedItems)
                else run fallback@{
                    // Plain number lists, optionally with an r/R/®/@/အာ mark for permutations
                    val normalized = line.replace(Regex("\\s+"), " ").trim()
                    // Marks are joined to their neighbours so the split form below can be found
                    // without spaces: "123 456 1000 r 500" becomes "123 456 1000r500".
                    val joinedMarks = Regex("\\s*([rR\u00ae@])\\s*").replace(normalized, "$1")
                    // The same is done for the two-character mark. Trailing dots and spaces are
                    // then trimmed, so a line ending in "r500." still ends in the amount.
                    val compact = Regex("\\s*\u1021\u102c\\s*").replace(joinedMarks, "\u1021\u102c").trimEnd('.', ' ')
                    val hasReverseMark = Regex("([rR\u00ae@]|\u1021\u102c)").containsMatchIn(compact)
                    // Every run of ASCII digits, in order; after the conversion above this also
                    // covers digits typed in the other script.
                    val numbers = Regex("\\d+").findAll(compact).map { it.value }.toList()
                    if (numbers.isEmpty()) return@fallback

                    // "numbers amount R reverseAmount": direct amount plus a separate amount for the other permutations
                    val splitMatch = Regex("(\\d+)[rR\u00ae@](\\d+)\\s*\\.?\\s*$").find(compact)
                    if (splitMatch != null && numbers.size >= 3) {
                        val directText = splitMatch.groupValues[1]
                        val reverseText = splitMatch.groupValues[2]
                        val first = splitMatch.range.first
                        val before = if (first > 0) compact[first - 1] else ' '
                        // A three-digit number right before the mark could be a bet number as well
                        // as an amount, so it counts as the direct amount only after "=".
                        // "123=100R50" gives 123 at 100 and its five other orders at 50. "123
                        // 100R50" fails here and goes to the mark branch, which bets every order
                        // of 123 and of 100 at 50.
                        if (directText.length > 3 || directText.length == 3 && before == '=') {
                            // If either amount does not fit in an Int, the whole line yields
                            // nothing and the later branches are not tried.
                            val directAmount = directText.toIntOrNull() ?: return@fallback
                            val reverseAmount = reverseText.toIntOrNull() ?: return@fallback
                            // The two amounts are dropped from the end. Numbers of other lengths
                            // are ignored, so padStart never changes these.
                            val picked = numbers.dropLast(2).filter { it.length == 3 }
                            if (picked.isNotEmpty()) {
                                for (number in picked) {
                                    lineItems.add(ParsedItem(number.padStart(3, '0'), directAmount, line))
                                    // The number itself is left out because it already has the
                                    // direct amount. A triple like 777 has no other order and gets
                                    // only the direct item.
                                    for (permutation in digitPermutations(number).filter { it != number }) {
                                        lineItems.add(ParsedItem(permutation.padStart(3, '0'), reverseAmount, line))
                                    }
                                }
                                return@fallback
                            }
                        }
                    }
                    // Also reached when the split form did not apply or found no three-digit
                    // number. Every distinct order, the number itself included, gets the last
                    // number as amount: 123 gives six items, 112 three, 777 one.
                    if (hasReverseMark && numbers.size >= 2) {
                        val amount = numbers.last().toIntOrNull() ?: return@fallback
                        val picked = numbers.dropLast(1).filter { it.length == 3 }
                        if (picked.isNotEmpty()) {
                            for (number in picked) {
                                for (permutation in digitPermutations(number)) {
                                    lineItems.add(ParsedItem(permutation.padStart(3, '0'), amount, line))
                                }
                            }
                            return@fallback
                        }
                    }
                    // The last number is the amount for every earlier three-digit number, so "123
                    // 456 500" gives two items at 500. Numbers of other lengths are ignored, and
                    // with no three-digit number before the amount the line yields nothing.
                    if (numbers.size >= 2) {
                        val amount = numbers.last().toIntOrNull()
                        if (amount != null) {
                            for (number in numbers.dropLast(1).filter { it.length == 3 }) {
                                lineItems.add(ParsedItem(number.padStart(3, '0'), amount, line))
                            }
                        }
                    }
                }

                if (lineItems.isNotEmpty()) {
                    mergedItems.addAll(lineItems)
                    recognizedLines.add(line)
                } else if (Regex("\\d{3}").containsMatchIn(line)) {
                    rejectedLines.add(line)
                }
            }

            val validItems = mergedItems
            // Every item counts at its full amount, so one pattern-1 line at 100 adds 100 × 100 =
            // 10,000 to the total. validItems is the same list as mergedItems.
            val totalAmount = validItems.sumOf { it.amount }
            return ParseResult(mergedItems, validItems, rejectedLines, recognizedLines, totalAmount)
        }

        // ═══════════════════════════════════════════════
        // §CMN — Commission Storage
        // ═══════════════════════════════════════════════

        @JvmStatic
        fun loadCommissionCards(): List<Commission> {
            // A missing application context, no stored value, or any entry that fails to parse all
            // give an empty list. One entry without "id" or "name" makes getString throw, which
            // discards every card, not only that one.
            val context = AppState.appContext ?: return emptyList()
            val prefs = context.getSharedPreferences("commission_cards", Context.MODE_PRIVATE)
                ?: return emptyList()
            return try {
                // Stored as one JSON array string under "list"; these keys must stay in step with
                // saveCommissionCards.
                val arr = JSONArray(prefs.getString("list", "[]") ?: "[]")
                val list = ArrayList<Commission>()
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    list.add(Commission(
                        obj.getString("id"),
                        obj.getString("name"),
                        obj.optString("hint", ""),
                        obj.optString("rate", ""),
                        obj.optString("break", ""),
                        obj.optLong("debt", 0L)
                    ))
                }
                list
            } catch (_: Throwable) {
                emptyList()
            }
        }

        /**
         * Replaces the whole stored list, so callers pass every card, not only the changed ones. A
         * failure while building the JSON is swallowed and leaves the previous list stored. apply
         * writes asynchronously.
         */
        @JvmStatic
        fun saveCommissionCards(list: List<Commission>) {
            val context = AppState.appContext ?: return
            val prefs = context.getSharedPreferences("commission_cards", Context.MODE_PRIVATE) ?: return
            try {
                val arr = JSONArray()
                list.forEach { card ->
                    arr.put(JSONObject().apply {
                        put("id", card.commissionId)
                        put("name", card.name)
                        put("hint", card.passwordHint)
                        put("rate", card.commissionRate)
                        put("break", card.breakLimit)
                        put("debt", card.debtAmount)
                    })
                }
                prefs.edit().putString("list", arr.toString()).apply()
            } catch (_: Throwable) { }
        }

        // ═══════════════════════════════════════════════
        // §BRK — Brake / ဘရိတ်
        // ═══════════════════════════════════════════════

        /** Brake (ထိုးလို့မရတဲ့ ဂဏန်း) storage */
        @JvmStatic
        fun getBrakePrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("brake_store", Context.MODE_PRIVATE)

        /** ပိတ်ထားသော ဂဏန်းစာရင်း (closed numbers) set */
        @JvmStatic
        fun getClosedNumbers(ctx: Context, salesTimeId: String): MutableSet<String> =
            getBrakePrefs(ctx).getStringSet("closed_numbers_$salesTimeId", emptySet())?.toMutableSet() ?: mutableSetOf()

        /** ဘရိတ် global amount — default 0 */
        @JvmStatic
        fun getGlobalBreak(ctx: Context, salesTimeId: String): Int =
            getBrakePrefs(ctx).getInt("global_break_$salesTimeId", 0)

        /**
         * Writes the global limit and also overwrites the per-number limit of every number 000 to
         * 999 with the same amount, so earlier per-number settings are lost. Because per-number
         * values win in computeSalesResult, saving 0 here leaves every number with limit 0, which
         * means no limit.
         */
        @JvmStatic
        fun saveGlobalBreak(amount: Int, ctx: Context, salesTimeId: String) {
            getBrakePrefs(ctx).edit().putInt("global_break_$salesTimeId", amount).apply()
            // Apply global break to ALL numbers immediately
            val allBreaks = linkedMapOf<String, Int>()
            for (n in 0 until 1000) allBreaks[n.toString().padStart(3, '0')] = amount
            saveNumberBreaks(ctx, salesTimeId, allBreaks)
        }

        /** ဂဏန်းတစ်ခုချင်းစီ၏ ဘရိတ် amount map */
        @JvmStatic
        fun getNumberBreaks(ctx: Context, salesTimeId: String): LinkedHashMap<String, Int> {
            // Unreadable JSON or a non-integer value stops the read; pairs read before the failure
            // are still returned.
            val json = getBrakePrefs(ctx).getString("numbers_break_$salesTimeId", "{}") ?: "{}"
            val map = linkedMapOf<String, Int>()
            try {
                val obj = JSONObject(json)
                val it = obj.keys()
                while (it.hasNext()) { val k = it.next(); map[k] = obj.getInt(k) }
            } catch (_: Exception) {}
            return map
        }

        /**
         * Replaces the whole map for this sales time. Numbers left out of amounts lose their own
         * limit and fall back to the global one.
         */
        @JvmStatic
        fun saveNumberBreaks(ctx: Context, salesTimeId: String, amounts: LinkedHashMap<String, Int>) {
            val obj = JSONObject()
            amounts.forEach { (k, v) -> obj.put(k, v) }
            getBrakePrefs(ctx).edit().putString("numbers_break_$salesTimeId", obj.toString()).apply()
        }

        /**
         * Computes the sales submit result, capping each entry by the per-bet maximum and the brake limits.
         * @param pendingEntries entries added to the already-used totals before the limits are checked
         */
        @JvmStatic
        fun computeSalesResult(
            ctx: Context,
            entries: ArrayList<Pair<String, Int>>,
            salesTimeId: String,
            date: String,
            maxAmount: Int,
            commissionId: String,
            pendingEntries: List<Pair<String, Int>>
        ): SubmitResult {
            // Brake mode counts as on when the flag was never stored.
            val brakeMode = getBrakePrefs(ctx).getBoolean("brake_mode_$salesTimeId", true)
            // loaded is reset and byCommission emptied before ensureLoaded, so the used totals
            // below are not built on what byCommission held before this call.
            BetStore.loaded = false
            BetStore.byCommission.clear()
            BetStore.ensureLoaded()
            var hasOverflow = false
            val submittedItems = ArrayList<Pair<String, Int>>()
            val blockedReasons = ArrayList<String>()

            // ── Step 1: closed numbers ──
            var hasBlockedNumbers = false
            val accepted = ArrayList<Pair<String, Int>>()
            entries.forEach { (num, amt) ->
                val sNum = num.padStart(3, '0')
                // Numbers are compared in three-digit form, so "5" is blocked when "005" is
                // closed. A blocked entry is dropped entirely and only appears in the message.
                if (getClosedNumbers(ctx, salesTimeId).contains(sNum)) {
                    blockedReasons.add(sNum + " \u1015\u102d\u1010\u103a\u1002\u100f\u1014\u103a\u1038 \u1019\u101b\u1015\u102b")
                    hasBlockedNumbers = true
                } else {
                    ListHelpers.addEntry(amt, num, accepted)
                }
            }

            // ── Step 1.5: existing bets (only the active commission's when brake mode is on) ──
            val alreadyUsed = LinkedHashMap<String, Int>()
            // With brake mode on and a commission given, only that commission's bets for this
            // sales time count as used. Otherwise the bets of all commissions for this sales time
            // count. An empty commissionId always takes the second path.
            if (brakeMode && commissionId.length > 0) {
                BetStore.ensureLoaded()
                val records = BetStore.byCommission[commissionId]
                val usedByNumber: List<Pair<String, Int>> = if (records == null) {
                    emptyList()
                } else {
                    val totals = LinkedHashMap<String, Int>()
                    for (record in records) {
                        if (record.timeOfDay == salesTimeId) {
                            for (block in record.blocks) {
                                for (item in block.items) {
                                    // Totals are keyed by the raw number here and padded only when
                                    // merged below, so "5" and "005" add into one entry.
                                    totals[item.number] = (totals[item.number] ?: 0) + item.amount
                                }
                            }
                        }
                    }
                    totals.entries.map { it.key to it.value }
                }
                usedByNumber.forEach { (num, amt) ->
                    val sNum = num.padStart(3, '0')
                    alreadyUsed[sNum] = (alreadyUsed[sNum] ?: 0) + amt
                }
            } else {
                BetStore.allRecords().filter { it.timeOfDay == salesTimeId }.forEach { record ->
                    for (block in record.blocks) {
                        for (item in block.items) {
                            val sNum = item.number.padStart(3, '0')
                            alreadyUsed[sNum] = (alreadyUsed[sNum] ?: 0) + item.amount
                        }
                    }
                }
            }
            // Pending entries count as used, so they take up limit before the new entries do.
            pendingEntries.forEach { (num, amt) ->
                val sNum = num.padStart(3, '0')
                alreadyUsed[sNum] = (alreadyUsed[sNum] ?: 0) + amt
            }

            // ── Step 2: ဘရိတ် ကန့်သတ်ချက် ──
            val tracker = alreadyUsed.toMutableMap()
            accepted.forEach { (num, amt) ->
                val sNum = num.padStart(3, '0')
                // The per-bet maximum applies first; a maxAmount of 0 or below means no maximum.
                var result = if (maxAmount > 0 && amt > maxAmount) maxAmount else amt
                // A stored per-number limit, even 0, takes precedence over the global one. A limit
                // of 0 or below leaves the number unlimited.
                val numLimit = getNumberBreaks(ctx, salesTimeId)[sNum] ?: getGlobalBreak(ctx, salesTimeId)
                if (numLimit > 0) {
                    val used = tracker[sNum] ?: 0
                    val rem = (numLimit - used).coerceAtLeast(0)
                    // rem is never negative. At 0 the entry is not submitted at all.
                    if (rem <= 0) {
                        blockedReasons.add(sNum + " \u1018\u101b\u102d\u1010\u103a limit \u1015\u103c\u100a\u1037\u103a\u1015\u102b\u1015\u103c\u102e")
                        hasBlockedNumbers = true
                        return@forEach
                    }
                    if (result > rem) result = rem
                    tracker[sNum] = used + result
                }
                // A reduced entry is still submitted at the reduced amount. The message shows the
                // new amount with US grouping, e.g. 1500 as "1,500".
                if (result != amt) {
                    val formatted = NumberFormat.getNumberInstance(Locale.US).format(result)
                    blockedReasons.add(sNum + "  " + formatted + " \u1015\u1032\u101b\u1015\u102b\u1019\u101a\u103a")
                    hasOverflow = true
                }
                ListHelpers.addEntry(result, num, submittedItems)
            }

            // shouldClear is true whenever anything was submitted, even if other entries were
            // blocked or cut.
            val shouldShowResult = hasOverflow || hasBlockedNumbers
            val shouldClear = submittedItems.isNotEmpty()
            val message = blockedReasons.joinToString("\n")
            return SubmitResult(submittedItems, shouldShowResult, message, shouldClear, brakeMode)
        }

        /**
         * The default dispatcher is added only when the merged context has no interceptor; a
         * context that already has one keeps it.
         */
        @JvmStatic
        fun withDefaultDispatcher(scope: CoroutineData, context: CoroutineContext): CoroutineContext {
            val mergedContext = mergeContexts(scope.coroutineContext, context, true)
            val defaultDispatcher = DispatcherProvider.defaultDispatcher
            return if (mergedContext !== defaultDispatcher && mergedContext[ContinuationInterceptor.Key] == null) {
                mergedContext + defaultDispatcher
            } else {
                mergedContext
            }
        }

        /**
         * Bit 0 of defaultsMask means context was left at its default and is replaced by
         * EmptyCoroutineContext. Bit 1 selects start mode 1 instead of 4.
         */
        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineData,
            context: CoroutineContext,
            function: suspend CoroutineData.() -> Unit,
            defaultsMask: Int
        ): LaunchedTask {
            val baseContext = if ((defaultsMask and 1) != 0) EmptyCoroutineContext else context
            val startMode = if ((defaultsMask and 2) != 0) 1 else 4
            val newContext = withDefaultDispatcher(scope, baseContext)
            val task = if (startMode == 2) LazyLaunchedTask(newContext, function) else LaunchedTask(newContext, true, 1)
            task.start(startMode, task, function)
            return task
        }

        /**
         * Runs function on the calling thread and processes events until the task completes. It
         * then returns the task's result or throws its failure.
         */
        @JvmStatic
        fun runBlockingWithContext(parentContext: PopupHost, function: suspend CoroutineData.() -> Any?): Any? {
            val currentThread = Thread.currentThread()
            var context: CoroutineContext
            val eventLoop: LoopDispatcher?
            val interceptor = parentContext[ContinuationInterceptor.Key]
            // Without an interceptor in parentContext, an event loop from LoopRegistry becomes the
            // dispatcher. With one, only the thread's own loop is used for processing, and it may
            // be null.
            if (interceptor == null) {
                eventLoop = LoopRegistry.getEventLoop()
                context = mergeContexts(EmptyCoroutineContext, parentContext + eventLoop, true)
                val defaultDispatcher = DispatcherProvider.defaultDispatcher
                if (context !== defaultDispatcher && context[ContinuationInterceptor.Key] == null) context += defaultDispatcher
            } else {
                eventLoop = LoopRegistry.threadLocalLoop.get() as LoopDispatcher?
                context = mergeContexts(EmptyCoroutineContext, parentContext, true)
                val defaultDispatcher = DispatcherProvider.defaultDispatcher
                if (context !== defaultDispatcher && context[ContinuationInterceptor.Key] == null) context += defaultDispatcher
            }
            val blockingTask = BlockingJob(context, currentThread, eventLoop)
            blockingTask.start(1, blockingTask, function)
            val taskLoop = blockingTask.eventLoop
            // The use count is raised before the loop and lowered in finally, so it stays balanced
            // when the loop ends by interruption or exception.
            taskLoop?.incrementUseCount(false)

            try {
                while (true) {
                    // Interruption is checked before each round. The task is cancelled with the
                    // same exception that is then thrown.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        blockingTask.cancelWith(interrupted)
                        throw interrupted
                    }
                    // With no loop there is nothing to process, and the thread parks with no time
                    // limit until it is unparked.
                    val parkNanos = taskLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // Completion is checked after processing and before parking, so a task
                    // finished by the last event costs no further park.
                    if (blockingTask.currentState() !is IncompleteState) break
                    LockSupport.parkNanos(blockingTask, parkNanos)
                }
            } finally {
                taskLoop?.decrementUseCount(false)
            }
            val state = DispatchUtils.unboxState(blockingTask.currentState())
            val failure = state as? FailedState
            // A failed state rethrows its cause; any other state, unboxed, is returned as the
            // result.
            if (failure != null) throw failure.cause
            return state
        }

        @JvmStatic
        suspend fun withCoroutineContext(context: CoroutineContext, function: suspend CoroutineData.() -> Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val oldContext = continuation.context
                // When context has no copyable element, plain plus gives what mergeContexts would,
                // without the fold.
                val newContext = if (!(context.fold(false, ContextFolds.HAS_COPYABLE) as Boolean)) {
                    oldContext + context
                } else {
                    mergeContexts(oldContext, context, false)
                }
                ContextChecks.checkCompletion(newContext)
                // There are three cases. An unchanged context runs function in place. The same
                // interceptor runs it undispatched on this thread. A different interceptor
                // dispatches it and waits.
                if (newContext === oldContext) {
                    val scoped = ScopedTask(continuation, newContext)
                    UndispatchedStart.startOrReturn(scoped, scoped, function)
                } else {
                    val key = ContinuationInterceptor.Key
                    if (newContext[key] == oldContext[key]) {
                        val marker = UndispatchedMarker.MARKER
                        // The marker is added only when missing, so a context that already carries
                        // it is used as is.
                        val undispatched = UndispatchedTask(
                            continuation,
                            if (newContext[marker] == null) newContext + marker else newContext
                        )
                        undispatched.threadStateToRecover = ThreadLocal()
                        // When the caller's interceptor is not a BaseDispatcher, the thread
                        // context is set and reset at once only to capture its previous value.
                        // That value is kept in threadStateToRecover.
                        if (continuation.context[key] !is BaseDispatcher) {
                            val recovered = ThreadContextUtils.updateThreadContext(newContext, null)
                            ThreadContextUtils.restoreThreadContext(newContext, recovered)
                            undispatched.threadStateToRecover.set(newContext to recovered)
                        }
                        // Thread-context elements are in force only while function runs
                        // synchronously; finally restores them even when it throws or suspends.
                        val oldValue = ThreadContextUtils.updateThreadContext(newContext, null)
                        try {
                            UndispatchedStart.startOrReturn(undispatched, undispatched, function)
                        } finally {
                            ThreadContextUtils.restoreThreadContext(newContext, oldValue)
                        }
                    } else {
                        val dispatched = DispatchedTask(continuation, newContext)
                        startCoroutineSafely(function, dispatched, dispatched)
                        // Inside suspendCoroutineUninterceptedOrReturn, awaitResult may return the
                        // suspension marker, and the caller then resumes when the dispatched task
                        // completes.
                        dispatched.awaitResult()
                    }
                }
            }

        @JvmStatic
        suspend fun withThreadContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            function: suspend (Any?) -> Any?
        ): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement)
            // The elements are set only for the synchronous part of function. finally restores
            // them when invoke returns, whether it completed, threw or suspended.
            try {
                val frameContinuation = ContextContinuation(continuation, context)
                @Suppress("UNCHECKED_CAST")
                (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(value, frameContinuation)
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue)
            }
        }

        @JvmStatic
        suspend fun forEachSuspending(list: ArrayList<SuspendTask>) {
            // Tasks run one after another, each finishing before the next starts; an exception
            // stops the rest.
            for (element in list) {
                element.execute()
            }
        }

        @JvmStatic
        fun mergeContexts(context: CoroutineContext, element: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
            val hasCopyable = context.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            val elementHasCopyable = element.fold(false, ContextFolds.HAS_COPYABLE) as Boolean
            // With no copyable element on either side, plain plus is enough. Otherwise the
            // copyable elements of element are copied and added on top of the folded context, so
            // on a key clash the element side wins.
            if (!hasCopyable && !elementHasCopyable) return context + element
            var leftoverContext = element
            val folded = context.fold(EmptyCoroutineContext, ContextFolds(2, 10)) as CoroutineContext
            if (elementHasCopyable) {
                leftoverContext = leftoverContext.fold(EmptyCoroutineContext, ContextFolds.COPY_ELEMENTS) as CoroutineContext
            }
            return folded + leftoverContext
        }

        @JvmStatic
        fun <R : ContinuationBase> startCoroutineSafely(
            function: suspend R.() -> Any?,
            receiver: R,
            completion: ContinuationBase
        ) {
            // A failure while creating or dispatching is delivered to completion and also
            // rethrown, so both the coroutine and the caller see it.
            try {
                val intercepted = function.createCoroutineUnintercepted(receiver, completion).intercepted()
                DispatchUtils.resumeCancellable(Result.success(Unit), intercepted)
            } catch (th: Throwable) {
                completion.resumeWith(Result.failure(th))
                throw th
            }
        }

        @JvmStatic
        fun findTextViewsByText(toolbar: MaterialToolbar, sequence: CharSequence): ArrayList<TextView> {
            val arrayList = ArrayList<TextView>()
            // Only direct children are checked. TextUtils.equals also treats two nulls as equal.
            for (index in 0 until toolbar.childCount) {
                val linearLayout = toolbar.getChildAt(index)
                if (linearLayout is TextView) {
                    if (TextUtils.equals(linearLayout.text, sequence)) {
                        arrayList.add(linearLayout)
                    }
                }
            }
            return arrayList
        }

        @JvmStatic
        fun findNavigationButton(toolbar: Toolbar): ImageButton? {
            // The button is found by drawable identity. Without a navigation icon there is nothing
            // to match, and null is returned.
            val navigationIcon = toolbar.navigationIcon ?: return null
            val childCount = toolbar.childCount
            for (index in 0 until childCount) {
                val linearLayout = toolbar.getChildAt(index)
                if ((linearLayout is ImageButton) && linearLayout.getDrawable() === navigationIcon) {
                    return linearLayout
                }
            }
            return null
        }

        @JvmStatic
        fun findActionMenuView(toolbar: Toolbar): ActionMenuView? {
            val childCount = toolbar.childCount
            var i = 0
            while (i < childCount) {
                val linearLayout = toolbar.getChildAt(i)
                if (linearLayout is ActionMenuView) {
                    return linearLayout
                } else {
                    i++
                }
            }
            return null
        }

        @JvmStatic
        fun pairsToJson(list: List<Pair<String, Int>>): String =
            JSONArray().apply {
                // Each pair becomes {"n": number, "a": amount}.
                list.forEach { (name, amount) ->
                    put(JSONObject().apply {
                        put("n", name)
                        put("a", amount)
                    })
                }
            }.toString()

        @JvmStatic
        fun getVisibilityCenter(snapshot: TransitionSnapshot?, i: Int): Int {
            // Returns -1 when there is no snapshot or it holds no center; otherwise i selects the
            // entry in the stored center array.
            if (snapshot != null) {
                val center = snapshot.values[visibilityPropagationKeys[1]] as IntArray?
                if (center != null) return center[i]
            }
            return -1
        }

        @JvmStatic
        fun walkUpViewParents(
            connection: InputConnection?,
            info: EditorInfo,
            view: TextView
        ) {
            if (connection != null && info.hintText == null) {
                // Walks up the view parents; nothing is read from them
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun toResult(state: Any?): Result<Any?> {
            // A FailedState becomes a failure with its cause; any other state, null included, is a
            // success.
            if (state is FailedState) {
                return Result.failure(state.cause)
            }
            return Result.success(state)
        }

        @JvmStatic
        fun startInterceptedSafely(continuation: Continuation<Unit>, completion: ContinuationBase) {
            // As in startCoroutineSafely, a failure reaches completion and is also rethrown.
            try {
                val intercepted = continuation.intercepted()
                DispatchUtils.resumeCancellable(Result.success(Unit), intercepted)
            } catch (th: Throwable) {
                completion.resumeWith(Result.failure(th))
                throw th
            }
        }

        @JvmStatic
        fun findUndispatchedCoroutine(
            continuation: Continuation<*>,
            context: CoroutineContext,
            oldValue: Any?
        ): UndispatchedTask? {
            var undispatched: UndispatchedTask? = null
            // Only coroutines started with the undispatched marker are searched. The walk checks
            // callers, not continuation itself, and stops at the first DispatchedTask or
            // UndispatchedTask.
            if (continuation is CoroutineStackFrame && context[UndispatchedMarker.MARKER] != null) {
                var frame: CoroutineStackFrame = continuation
                while (frame !is DispatchedTask) {
                    frame = frame.callerFrame ?: break
                    if (frame is UndispatchedTask) {
                        undispatched = frame
                        break
                    }
                }
                undispatched?.threadStateToRecover?.set(context to oldValue)
                return undispatched
            }
            return undispatched
        }

        @JvmStatic
        fun obtainCancellableContinuation(continuation: Continuation<*>): CancellableWaiter {
            // A continuation that is not a ReusableContinuationHolder always gets a new waiter in
            // mode 1. A holder first offers a reusable one, which is used only if tryReuse accepts
            // it; otherwise a new waiter in mode 2 is made.
            if (continuation !is ReusableContinuationHolder) {
                return CancellableWaiter(1, continuation)
            }
            val reusable = continuation.claimReusableContinuation()
            if (reusable != null) {
                val usable = if (!reusable.tryReuse()) null else reusable
                if (usable != null) return usable
            }
            return CancellableWaiter(2, continuation)
        }

        @JvmStatic
        fun createChannel(capacity: Int, overflow: Int, defaultsMask: Int): ChannelBase {
            var onBufferOverflow = overflow
            // Bit 1 of defaultsMask means overflow was left at its default, which forces mode 1.
            if ((defaultsMask and 2) != 0) {
                onBufferOverflow = 1
            }
            // Capacity -1 accepts only overflow mode 1 and throws otherwise; capacity 1 with mode
            // 2 gives the same LatestValueChannel. Capacity -2 uses ChannelDefaults.DEFAULT_BUFFER
            // only in mode 1, otherwise a buffer of 1.
            return when (capacity) {
                -2 -> {
                    val size = if (onBufferOverflow == 1) ChannelDefaults.DEFAULT_BUFFER else 1
                    BoundedChannel(size, onBufferOverflow)
                }
                -1 -> {
                    if (onBufferOverflow != 1) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    LatestValueChannel()
                }
                0 -> if (onBufferOverflow == 1) SimpleChannel(1) else BoundedChannel(1, onBufferOverflow)
                Int.MAX_VALUE -> SimpleChannel(0)
                else -> if (capacity == 1 && onBufferOverflow == 2) LatestValueChannel() else BoundedChannel(capacity, onBufferOverflow)
            }
        }

        /** Registers [onBack] with the nearest back dispatcher owner while [enabled] is true. */
        @Composable
        @JvmStatic
        fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
            // rememberUpdatedState lets the remembered callback call the latest onBack without
            // being rebuilt on recomposition.
            val currentOnBack = rememberUpdatedState(onBack)
            val backCallback = remember { BackCallback(enabled, currentOnBack) }
            // The enabler is rebuilt whenever enabled changes, and SideEffect applies it after
            // every successful composition, so the callback's state follows the parameter.
            val enableEffect = remember(backCallback, enabled) { BackCallbackEnabler(backCallback, enabled) }
            SideEffect(enableEffect)
            // The owner is looked up in order: the composition local, then the nearest parent view
            // that has one, then the context wrapper chain. If none is found the call throws.
            var owner: BackDispatcherOwner? = BackDispatcherLocals.LOCAL_OWNER.current
            if (owner == null) {
                owner = generateSequence(LocalView.current, SharedLambdas.parentView)
                    .mapNotNull(SharedLambdas.backDispatcherOwnerOf)
                    .firstOrNull()
            }
            if (owner == null) {
                var context: Context? = LocalContext.current
                // The loop stops at an owner or at the first context that is not a wrapper; only
                // in the first case is the result cast.
                while (context is ContextWrapper && context !is BackDispatcherOwner) {
                    context = context.baseContext
                }
                owner = if (context is ContextWrapper) context as BackDispatcherOwner else null
            }
            if (owner == null) {
                throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
            }
            val backDispatcher = owner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on lifecycle owner and dispatcher, so the callback is registered again when
            // either changes.
            DisposableEffect(
                lifecycleOwner,
                backDispatcher,
                BackCallbackRegistration(backDispatcher, lifecycleOwner, backCallback, 0)
            )
        }

        /** Adds the solver constraints for every chain of [container] in the given orientation. */
        @JvmStatic
        fun applyChainConstraints(
            container: WidgetContainer,
            system: LinearSolver,
            widgets: ArrayList<LayoutWidget>?,
            orientation: Int
        ) {
            val offset: Int
            val chainCount: Int
            val chains: Array<ChainInfo>
            // offset picks the anchor pair for the orientation: 0 and 1 horizontally, 2 and 3
            // vertically. The end anchor is always offset + 1.
            if (orientation == 0) {
                chainCount = container.horizontalChainCount
                chains = container.horizontalChains
                offset = 0
            } else {
                chainCount = container.verticalChainCount
                chains = container.verticalChains
                offset = 2
            }
            for (chainIndex in 0 until chainCount) {
                val chain = chains[chainIndex]
                val defined = chain.defined
                val first = chain.first
                val matchConstraint = SizeBehaviour.MATCH_CONSTRAINT
                // Links, visible widgets and match widgets are collected once per chain. defined
                // stays true afterwards, so later calls skip this pass.
                if (!defined) {
                    // First pass: collect visible, match-constraint and weighted widgets of the chain
                    val chainOrientation = chain.orientation
                    val anchorOffset = chainOrientation * 2
                    var widget = first
                    var previous = widget
                    var done = false
                    while (!done) {
                        chain.visibleWidgets++
                        val nextInChain = widget.nextInChain
                        val anchors = widget.anchors
                        // Links are cleared and rebuilt during the walk, so links from an earlier
                        // pass are not kept.
                        nextInChain[chainOrientation] = null
                        widget.nextMatchInChain[chainOrientation] = null
                        if (widget.visibility != 8) {
                            widget.prepareForChain(chainOrientation)
                            anchors[anchorOffset].getMargin()
                            val endOffset = anchorOffset + 1
                            anchors[endOffset].getMargin()
                            anchors[anchorOffset].getMargin()
                            anchors[endOffset].getMargin()
                            // firstVisible and lastVisible skip widgets with visibility 8. If
                            // every widget has it, both stay null and no centering is added below.
                            if (chain.firstVisible == null) {
                                chain.firstVisible = widget
                            }
                            chain.lastVisible = widget
                            val behaviour = widget.dimensionBehaviours[chainOrientation]
                            if (behaviour == matchConstraint) {
                                val mode = widget.matchConstraintModes[chainOrientation]
                                // Only modes 0, 2 and 3 count as match widgets; of those, only
                                // modes 0 and 3 take part in weight sharing.
                                if (mode == 0 || mode == 3 || mode == 2) {
                                    chain.matchWidgetCount++
                                    val weight = widget.weights[chainOrientation]
                                    if (weight > 0.0f) {
                                        chain.totalWeight += weight
                                    }
                                    if (widget.visibility != 8 && behaviour == matchConstraint && (mode == 0 || mode == 3)) {
                                        // A negative weight marks a widget with no set weight.
                                        // hasComplexWeights below records a chain that mixes both
                                        // kinds.
                                        if (weight < 0.0f) {
                                            chain.hasUndefinedWeights = true
                                        } else {
                                            chain.hasDefinedWeights = true
                                        }
                                        if (chain.weightedWidgets == null) {
                                            chain.weightedWidgets = ArrayList()
                                        }
                                        chain.weightedWidgets.add(widget)
                                    }
                                    if (chain.firstMatch == null) {
                                        chain.firstMatch = widget
                                    }
                                    val lastMatch = chain.lastMatch
                                    if (lastMatch != null) {
                                        lastMatch.nextMatchInChain[chainOrientation] = widget
                                    }
                                    chain.lastMatch = widget
                                }
                                if (chainOrientation == 0) {
                                    if (widget.matchDefaultWidth == 0 && widget.matchMinWidth == 0) {
                                        widget.matchMaxWidth
                                    }
                                } else if (widget.matchDefaultHeight == 0 && widget.matchMinHeight == 0) {
                                    widget.matchMaxHeight
                                }
                            }
                        }
                        if (previous !== widget) {
                            previous.nextInChain[chainOrientation] = widget
                        }
                        // The next widget is accepted only if its begin anchor points back at this
                        // one. The chain therefore ends at the first one-sided link, with widget
                        // left on its last member.
                        val target = anchors[anchorOffset + 1].target
                        var next: LayoutWidget?
                        if (target != null) {
                            next = target.owner
                            val backTarget = next.anchors[anchorOffset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        if (next == null) {
                            next = widget
                            done = true
                        }
                        previous = widget
                        widget = next
                    }
                    val firstVisible = chain.firstVisible
                    if (firstVisible != null) {
                        firstVisible.anchors[anchorOffset].getMargin()
                    }
                    val lastVisible = chain.lastVisible
                    if (lastVisible != null) {
                        lastVisible.anchors[anchorOffset + 1].getMargin()
                    }
                    chain.last = widget
                    // In a right-to-left horizontal chain the last widget is the head, so style
                    // and bias are read from it.
                    if (chainOrientation == 0 && chain.isRtl) {
                        chain.head = widget
                    } else {
                        chain.head = first
                    }
                    chain.hasComplexWeights = chain.hasDefinedWeights && chain.hasUndefinedWeights
                }
                chain.defined = true
                // Constraints are added only when widgets is null or contains the chain's first
                // widget.
                if (widgets == null || widgets.contains(first)) {
                    val last = chain.last
                    val firstVisible = chain.firstVisible
                    var lastVisible = chain.lastVisible
                    val head = chain.head
                    var totalWeight = chain.totalWeight
                    val containerBehaviours = container.dimensionBehaviours
                    val containerAnchors = container.anchors
                    val isWrapContent = containerBehaviours[orientation] == SizeBehaviour.WRAP_CONTENT
                    val style = if (orientation == 0) head.horizontalChainStyle else head.verticalChainStyle
                    val isChainSpread = style == 0
                    val isChainSpreadInside = style == 1
                    val isChainPacked = style == 2

                    // Connect each widget to its predecessor
                    var widget = first
                    var done = false
                    while (!done) {
                        val anchors = widget.anchors
                        val begin = anchors[offset]
                        var strength = if (isChainPacked) 1 else 4
                        var margin = begin.getMargin()
                        val isMatchZero = widget.dimensionBehaviours[orientation] == matchConstraint &&
                            widget.matchConstraintModes[orientation] == 0
                        val beginTarget = begin.target
                        // Between members the gap is the sum of both facing margins; the first
                        // widget uses only its own margin.
                        if (beginTarget != null && widget !== first) {
                            margin = beginTarget.getMargin() + margin
                        }
                        if (isChainPacked && widget !== first && widget !== firstVisible) {
                            strength = 8
                        }
                        val target = begin.target
                        if (target != null) {
                            if (widget === firstVisible) {
                                system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6)
                            } else {
                                system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8)
                            }
                            if (isMatchZero && !isChainPacked) {
                                strength = 5
                            }
                            val equalityStrength = if (widget === firstVisible && isChainPacked && widget.forceStrongStart[orientation]) 5 else strength
                            system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, equalityStrength)
                        }
                        // In a wrap-content container each member must start at or after the
                        // container's start, and a visible match-constraint member keeps a size of
                        // at least 0.
                        if (isWrapContent) {
                            if (widget.visibility != 8 && widget.dimensionBehaviours[orientation] == matchConstraint) {
                                system.addGreaterThan(anchors[offset + 1].solverVariable, anchors[offset].solverVariable, 0, 5)
                            }
                            system.addGreaterThan(anchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8)
                        }
                        val endTarget = anchors[offset + 1].target
                        var next: LayoutWidget?
                        if (endTarget != null) {
                            next = endTarget.owner
                            val backTarget = next.anchors[offset].target
                            if (backTarget == null || backTarget.owner !== widget) {
                                next = null
                            }
                        } else {
                            next = null
                        }
                        if (next != null) {
                            widget = next
                        } else {
                            done = true
                        }
                    }
                    if (lastVisible != null) {
                        val lastAnchors = last.anchors
                        val endIndex = offset + 1
                        if (lastAnchors[endIndex].target != null) {
                            val end = lastVisible.anchors[endIndex]
                            if (lastVisible.dimensionBehaviours[orientation] == matchConstraint &&
                                lastVisible.matchConstraintModes[orientation] == 0 &&
                                !isChainPacked && end.target.owner === container
                            ) {
                                system.addEquality(end.solverVariable, end.target.solverVariable, -end.getMargin(), 5)
                            } else if (isChainPacked) {
                                val endTarget = end.target
                                if (endTarget.owner === container) {
                                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 4)
                                }
                            }
                            system.addLowerThan(end.solverVariable, last.anchors[endIndex].target.solverVariable, -end.getMargin(), 6)
                        }
                    }
                    if (isWrapContent) {
                        val endIndex = offset + 1
                        val containerEnd = containerAnchors[endIndex].solverVariable
                        val lastEnd = last.anchors[endIndex]
                        system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.getMargin(), 8)
                    }

                    // Distribute space between weighted widgets
                    val weighted = chain.weightedWidgets
                    if (weighted != null) {
                        val count = weighted.size
                        if (count > 1) {
                            // When no widget has a set weight, each counts as 1. totalWeight
                            // becomes the number of match widgets, so all get equal shares.
                            if (chain.hasUndefinedWeights && !chain.hasComplexWeights) {
                                totalWeight = chain.matchWidgetCount.toFloat()
                            }
                            var previousMatch: LayoutWidget? = null
                            var previousWeight = 0.0f
                            for (i in 0 until count) {
                                val match = weighted[i]
                                val matchAnchors = match.anchors
                                var weight = match.weights[orientation]
                                // In a mixed chain, unweighted widgets are held at zero size by a
                                // weak equality and take no share.
                                if (weight < 0.0f) {
                                    if (chain.hasComplexWeights) {
                                        system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 4)
                                        continue
                                    }
                                    weight = 1.0f
                                }
                                // A weight of exactly 0 fixes the widget at zero size.
                                if (weight == 0.0f) {
                                    system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 8)
                                } else {
                                    if (previousMatch != null) {
                                        val previousAnchors = previousMatch.anchors
                                        val previousBegin = previousAnchors[offset].solverVariable
                                        val endIndex = offset + 1
                                        val previousEnd = previousAnchors[endIndex].solverVariable
                                        val begin = matchAnchors[offset].solverVariable
                                        val end = matchAnchors[endIndex].solverVariable
                                        val row = system.createRow()
                                        row.constantValue = 0.0f
                                        // The row reads previous size = ratio × current size. With
                                        // weights 1 and 2 the ratio is 0.5, so the previous widget
                                        // gets half the size. Equal weights, or a totalWeight of
                                        // 0, give equal sizes.
                                        if (totalWeight != 0.0f && previousWeight != weight) {
                                            if (previousWeight == 0.0f) {
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                            } else if (weight == 0.0f) {
                                                row.variables.put(begin, 1.0f)
                                                row.variables.put(end, -1.0f)
                                            } else {
                                                // totalWeight cancels out, leaving previousWeight /
                                                // weight.
                                                val ratio = previousWeight / totalWeight / (weight / totalWeight)
                                                row.variables.put(previousBegin, 1.0f)
                                                row.variables.put(previousEnd, -1.0f)
                                                row.variables.put(end, ratio)
                                                row.variables.put(begin, -ratio)
                                            }
                                        } else {
                                            row.variables.put(previousBegin, 1.0f)
                                            row.variables.put(previousEnd, -1.0f)
                                            row.variables.put(end, 1.0f)
                                            row.variables.put(begin, -1.0f)
                                        }
                                        system.addRow(row)
                                    }
                                    previousWeight = weight
                                    previousMatch = match
                                }
                            }
                        }
                    }

                    // A chain with one visible widget, or a packed chain, is centered as one block
                    // between the outer targets using the head's bias.
                    if (firstVisible != null && (firstVisible === lastVisible || isChainPacked)) {
                        // Single visible widget or packed chain: center with the head's bias
                        val begin = first.anchors[offset]
                        val lastAnchors = last.anchors
                        val endIndex = offset + 1
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target?.solverVariable
                        val endTarget = end.target?.solverVariable
                        val firstBegin = firstVisible.anchors[offset]
                        if (lastVisible != null) {
                            end = lastVisible.anchors[endIndex]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val bias = if (orientation == 0) head.horizontalBias else head.verticalBias
                            val beginMargin = firstBegin.getMargin()
                            val endMargin = end.getMargin()
                            system.addCentering(firstBegin.solverVariable, beginTarget, beginMargin, bias, endTarget, end.solverVariable, endMargin, 7)
                        }
                    } else if (isChainSpread && firstVisible != null) {
                        val matchCount = chain.matchWidgetCount
                        // When every visible widget is a match widget, the centering uses strength
                        // 8 instead of 5.
                        val applyFixedEquality = matchCount > 0 && chain.visibleWidgets == matchCount
                        var current: LayoutWidget? = firstVisible
                        var previousVisible = firstVisible
                        while (current != null) {
                            val currentAnchors = current.anchors
                            var next = current.nextInChain[orientation]
                            // Widgets with visibility 8 are skipped. Each visible member is
                            // centered at 0.5 between the end of the previous visible one and the
                            // start of the next.
                            while (next != null && next.visibility == 8) {
                                next = next.nextInChain[orientation]
                            }
                            if (next != null || current === lastVisible) {
                                val beginAnchor = currentAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                var beginTarget = beginAnchor.target?.solverVariable
                                if (previousVisible !== current) {
                                    beginTarget = previousVisible.anchors[offset + 1].solverVariable
                                } else if (current === firstVisible) {
                                    beginTarget = first.anchors[offset].target?.solverVariable
                                }
                                val beginMargin = beginAnchor.getMargin()
                                val endIndex = offset + 1
                                var endMargin = currentAnchors[endIndex].getMargin()
                                val nextAnchor: WidgetAnchor?
                                val nextVariable: SolverVar?
                                if (next != null) {
                                    nextAnchor = next.anchors[offset]
                                    nextVariable = nextAnchor.solverVariable
                                } else {
                                    nextAnchor = last.anchors[endIndex].target
                                    nextVariable = nextAnchor?.solverVariable
                                }
                                val end = currentAnchors[endIndex].solverVariable
                                if (nextAnchor != null) {
                                    endMargin += nextAnchor.getMargin()
                                }
                                var margin = previousVisible.anchors[endIndex].getMargin() + beginMargin
                                if (begin != null && beginTarget != null && nextVariable != null && end != null) {
                                    if (current === firstVisible) {
                                        margin = firstVisible.anchors[offset].getMargin()
                                    }
                                    if (current === lastVisible) {
                                        endMargin = lastVisible.anchors[endIndex].getMargin()
                                    }
                                    system.addCentering(begin, beginTarget, margin, 0.5f, nextVariable, end, endMargin, if (applyFixedEquality) 8 else 5)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                    } else if (isChainSpreadInside && firstVisible != null) {
                        val matchCount = chain.matchWidgetCount
                        val applyFixedEquality = matchCount > 0 && chain.visibleWidgets == matchCount
                        var current: LayoutWidget? = firstVisible
                        var previousVisible = firstVisible
                        while (current != null) {
                            val currentAnchors = current.anchors
                            var next = current.nextInChain[orientation]
                            while (next != null && next.visibility == 8) {
                                next = next.nextInChain[orientation]
                            }
                            // In this style only the inner members are centered between their
                            // neighbours; the first and last visible members are pinned to the
                            // chain ends below.
                            if (current !== firstVisible && current !== lastVisible && next != null) {
                                if (next === lastVisible) {
                                    next = null
                                }
                                val beginAnchor = currentAnchors[offset]
                                val begin = beginAnchor.solverVariable
                                val previousAnchors = previousVisible.anchors
                                val endIndex = offset + 1
                                val beginTarget = previousAnchors[endIndex].solverVariable
                                val beginMargin = beginAnchor.getMargin()
                                var endMargin = currentAnchors[endIndex].getMargin()
                                val nextAnchor: WidgetAnchor?
                                val nextVariable: SolverVar?
                                val endTarget: SolverVar?
                                if (next != null) {
                                    nextAnchor = next.anchors[offset]
                                    nextVariable = nextAnchor.solverVariable
                                    endTarget = nextAnchor.target?.solverVariable
                                } else {
                                    nextAnchor = lastVisible.anchors[offset]
                                    nextVariable = nextAnchor?.solverVariable
                                    endTarget = currentAnchors[endIndex].solverVariable
                                }
                                if (nextAnchor != null) {
                                    endMargin += nextAnchor.getMargin()
                                }
                                val margin = previousVisible.anchors[endIndex].getMargin() + beginMargin
                                val strength = if (applyFixedEquality) 8 else 4
                                if (begin != null && beginTarget != null && nextVariable != null && endTarget != null) {
                                    system.addCentering(begin, beginTarget, margin, 0.5f, nextVariable, endTarget, endMargin, strength)
                                }
                            }
                            if (current.visibility != 8) {
                                previousVisible = current
                            }
                            current = next
                        }
                        val firstBegin = firstVisible.anchors[offset]
                        val beginTarget = first.anchors[offset].target
                        val lastAnchors = lastVisible.anchors
                        val endIndex = offset + 1
                        val lastEnd = lastAnchors[endIndex]
                        val endTarget = last.anchors[endIndex].target
                        if (beginTarget != null) {
                            if (firstVisible !== lastVisible) {
                                system.addEquality(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.getMargin(), 5)
                            } else if (endTarget != null) {
                                system.addCentering(firstBegin.solverVariable, beginTarget.solverVariable, firstBegin.getMargin(), 0.5f, lastEnd.solverVariable, endTarget.solverVariable, lastEnd.getMargin(), 5)
                            }
                        }
                        if (endTarget != null && firstVisible !== lastVisible) {
                            system.addEquality(lastEnd.solverVariable, endTarget.solverVariable, -lastEnd.getMargin(), 5)
                        }
                    }
                    if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible !== lastVisible) {
                        val firstAnchors = firstVisible.anchors
                        val begin = firstAnchors[offset]
                        if (lastVisible == null) {
                            lastVisible = firstVisible
                        }
                        val lastAnchors = lastVisible.anchors
                        val endIndex = offset + 1
                        var end = lastAnchors[endIndex]
                        val beginTarget = begin.target?.solverVariable
                        var endTarget = end.target?.solverVariable
                        if (last !== lastVisible) {
                            endTarget = last.anchors[endIndex].target?.solverVariable
                        }
                        if (firstVisible === lastVisible) {
                            end = firstAnchors[endIndex]
                        }
                        if (beginTarget != null && endTarget != null) {
                            val beginMargin = begin.getMargin()
                            val endMargin = lastAnchors[endIndex].getMargin()
                            system.addCentering(begin.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.solverVariable, endMargin, 5)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun writeApplicationLocales(context: Context, locales: String) {
            // An empty list deletes the record file instead of writing an empty attribute.
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            val stream: FileOutputStream
            try {
                // Mode 0 replaces any existing file. If it cannot be opened, nothing is written.
                stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
            } catch (e: FileNotFoundException) {
                return
            }
            val serializer = Xml.newSerializer()
            try {
                serializer.setOutput(stream, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
            } catch (e: Exception) {
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun readApplicationLocales(context: Context): String {
            var locales = ""
            val stream: FileInputStream
            try {
                // A missing file means no locales were stored, and the empty string is returned.
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                return locales
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(stream, "UTF-8")
                val depth = parser.depth
                while (true) {
                    val next = parser.next()
                    // Reading stops at the end of the document or when the starting depth closes;
                    // only the first "locales" element is read.
                    if (next == XmlPullParser.END_DOCUMENT || next == XmlPullParser.END_TAG && parser.depth <= depth) {
                        break
                    }
                    if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT) {
                        continue
                    }
                    if (parser.name == "locales") {
                        locales = parser.getAttributeValue(null, "application_locales")
                        break
                    }
                }
            } catch (e: XmlPullParserException) {
            } catch (e: IOException) {
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            // An empty result removes the file, so a record without a usable value is not read
            // again.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return locales
        }

        /** Plays all animators together, led by an empty animator that spans the longest one. */
        @JvmStatic
        fun playAllTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
            // The spacer spans the longest start delay plus duration. Animators of 300 ms with a
            // 100 ms delay and 350 ms with none give 400 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = maxOf(totalDuration, animator.duration + startDelay)
            }
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            // The spacer goes into the caller's list at index 0, so that list grows by one.
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        @JvmStatic
        fun applyLiftElevation(layout: AppBarLayout, elevation: Float) {
            val duration = layout.resources.getInteger(R.integer.app_bar_elevation_anim_duration)
            val animator = StateListAnimator()
            // The negative attribute means the lifted state must be absent. StateListAnimator uses
            // the first matching entry, so this one must come before the plain enabled entry.
            // Enabled, liftable and not lifted gives elevation 0; any other enabled state gives
            // elevation; anything else drops to 0 at once.
            val liftableStates = intArrayOf(android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted)
            val liftableAnimator = ObjectAnimator.ofFloat(layout, "elevation", 0.0f)
            val animDuration = duration.toLong()
            animator.addState(liftableStates, liftableAnimator.setDuration(animDuration))
            animator.addState(
                intArrayOf(android.R.attr.state_enabled),
                ObjectAnimator.ofFloat(layout, "elevation", elevation).setDuration(animDuration)
            )
            animator.addState(IntArray(0), ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(0L))
            layout.stateListAnimator = animator
        }

        @JvmStatic
        fun createCircularReveal(view: RevealableView, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
            val revealAnimator = ObjectAnimator.ofObject(
                view,
                RevealProperties.REVEAL,
                RevealEvaluators.REVEAL_INFO,
                RevealState(centerX, centerY, endRadius)
            )
            // The start radius comes from the current revealInfo, which must be set before this
            // call. The property animator and the platform reveal run together from that radius to
            // endRadius.
            val revealInfo = view.revealInfo
                ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val startRadius = revealInfo.radius
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                view as View,
                centerX.toInt(),
                centerY.toInt(),
                startRadius,
                endRadius
            )
            val set = AnimatorSet()
            set.playTogether(revealAnimator, circularReveal)
            return set
        }

        /** Deletes the files below [file]; directories themselves are kept. */
        @JvmStatic
        fun deleteFilesRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // A directory whose listing fails returns false. The recursive call sits before &&
                // so every child is still tried after a failure.
                val files = file.listFiles() ?: return false
                var success = true
                for (child in files) {
                    success = deleteFilesRecursively(child) && success
                }
                return success
            }
            file.delete()
            return true
        }

        @JvmStatic
        fun setCanvasZEnabled(canvas: Canvas, enabled: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            // From API 29 the public enableZ and disableZ are used; API 28 throws.
            if (sdk >= 29) {
                if (enabled) {
                    canvas.enableZ()
                    return
                }
                canvas.disableZ()
                return
            }
            if (sdk == 28) {
                throw IllegalStateException("This method doesn't work on Pie!")
            }
            // The lookup runs once. The flag is set even when a method is missing, and a missing
            // method makes later calls do nothing.
            if (!barrierMethodsFetched) {
                try {
                    val reorderBarrier = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    insertReorderBarrierMethod = reorderBarrier
                    reorderBarrier.isAccessible = true
                    val inorderBarrier = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    insertInorderBarrierMethod = inorderBarrier
                    inorderBarrier.isAccessible = true
                } catch (e: NoSuchMethodException) {
                }
                barrierMethodsFetched = true
            }
            try {
                if (enabled) {
                    insertReorderBarrierMethod?.invoke(canvas)
                }
                if (!enabled) {
                    insertInorderBarrierMethod?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the invoked method is rethrown as RuntimeException
                // carrying its cause; access errors are ignored.
                throw RuntimeException(e.cause)
            }
        }

        /** All distinct digit orders of a three-digit string; empty for anything else. */
        @JvmStatic
        fun digitPermutations(s: String): List<String> {
            if (s.length == 3 && s.all { Character.isDigit(it) }) {
                // permute yields all 6 orders, with repeats when digits repeat. toSet removes the
                // repeats and keeps first-seen order, so "112" gives 112, 121, 211.
                return permute(s.toList()).map { it.joinToString("") }.toSet().toList()
            }
            return emptyList()
        }

        @JvmStatic
        fun <T> permute(items: List<T>): List<List<T>> {
            // The empty list has one permutation, the empty one, which ends the recursion.
            if (items.isEmpty()) {
                return listOf(emptyList())
            }
            val result = ArrayList<List<T>>()
            for (i in 0 until items.size) {
                // items - items[i] removes the first equal element. With repeated values this
                // produces duplicate orders, which digitPermutations removes.
                for (rest in permute(items - items[i])) {
                    result.add(listOf(items[i]) + rest)
                }
            }
            return result
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, resId: Int): Drawable? =
            DrawableLoader.getInstance().getDrawable(context, resId)
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    abstract fun putNext(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun putThread(waiter: FutureWaiter, thread: Thread?)

    abstract fun addListener(future: FutureBase, listener: FutureListener?): Boolean

    abstract fun casValue(future: FutureBase, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureBase, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract fun buildPath(path: ShapePathBuilder, angle: Float, interpolation: Float)

    abstract fun createAppearAnimator(
        sceneRoot: ViewGroup,
        transition: Transition,
        startValues: TransitionSnapshot?,
        endValues: TransitionSnapshot?
    ): Long
}
