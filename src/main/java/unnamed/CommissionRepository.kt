/*
 * Keeps agent cards, turns pasted bet text into (three-digit number, amount) items, and stores
 * brake limits and closed numbers per sales time, all in SharedPreferences. parseBetText cleans
 * the text, drops chatter and header lines, and tries fixed keyword patterns that expand into many
 * numbers. When no pattern fits a line, it reads the line as a plain list of numbers, with
 * optional permutation marks. Agent cards are a JSON array under "list" in "commission_cards".
 * Limits, closed sets and brake mode sit in "brake_store" under keys ending in the sales time id.
 * computeSalesResult joins these: it drops closed numbers, totals what is already bet from
 * CommissionStore, then caps each new entry by the per-bet maximum and the remaining limit.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.text.NumberFormat
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** Agents (commission cards), the bet-text parser and the brake limits and checks. */
object CommissionRepository {

    // ═══════════════════════════════════════════════
    // §BET — Bet Text Parser (line-by-line)
    // ═══════════════════════════════════════════════

    @JvmStatic
    fun parseBetText(text: String): ParseResult {
        // Leading and trailing whitespace goes first, so the line split below never starts or ends
        // with an empty piece.
        var converted = text.trim()
        // Burmese digits to ASCII digits
        for (i in 0 until 10) {
            // Each pass swaps the character at index i of the first string for the character at
            // the same index of "1234567890", so the two strings must stay aligned position by
            // position.
            converted = converted.replace(
                "\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049\u1040"[i],
                "1234567890"[i]
            )
        }
        // Splitting on runs of CR and LF drops blank lines between bets; a limit of 0 means no cap
        // on the number of pieces.
        val lines = Regex("[\\r\\n]+").split(converted, 0).map { it.trim() }
        val processedLines = lines.filter { it.length > 0 }
        val normalizedLines = ArrayList<String>()
        // Runs of spaces or tabs inside a line become one space, so "123   500" and "123 500"
        // reach the same patterns and the same fallback parsing.
        processedLines.forEach { line ->
            val cleaned = line.replace(Regex("\\s+"), " ").trim()
            if (cleaned.length > 0) normalizedLines.add(cleaned)
        }

        // mergedItems gathers the items of every accepted line in input order; recognizedLines
        // holds the lines that yielded items; rejectedLines holds lines that yielded nothing yet
        // contain three digits in a row.
        val mergedItems = ArrayList<ParsedItem>()
        val rejectedLines = ArrayList<String>()
        val recognizedLines = ArrayList<String>()

        normalizedLines.forEach { line ->
            val trimmed = line.trim()
            // Lines of one character, such as a lone "5", are never bets and are skipped.
            if (trimmed.length == 0 || trimmed.length < 2) {
                return@forEach // skip this line
            }

            // Lines made only of punctuation and spaces are skipped
            val forbidden = "-=_.*~#@!+|/\\:;,<>()[]{}\"'"
            // hasContent turns true at the first character that is neither listed punctuation nor
            // whitespace, so "--- ==" is skipped while "-123" goes on.
            var hasContent = false
            for (i in 0 until trimmed.length) {
                val c = trimmed[i]
                if (!forbidden.contains(c) && !c.isWhitespace()) {
                    hasContent = true
                    break
                }
            }
            if (!hasContent) return@forEach

            // The first pattern drops header lines such as "Total: 5000" and needs a separator
            // after the word; the other two drop single-letter tallies such as "T=3" or "a = 12";
            // only the first ignores case.
            val ignoredPatterns = listOf(
                Regex("^(\u1014\u102c\u1019\u100a\u103a|\u1021\u1000\u103c\u102d\u1019\u103a|\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038|total|name|date|time|bets|amount|voucher|no\\.?|#)[\\s:=\\-].*", RegexOption.IGNORE_CASE),
                Regex("^(T|t|S|s|N|n|A|a)\\s*[=:]\\s*\\d+$"),
                Regex("^[A-Za-z]\\s*=\\s*\\d+$")
            )
            // matches needs the whole line to fit, so a bet line that merely contains a header
            // word is kept.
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
            // Only lines without any digit go through the word filters; a line with a digit always
            // reaches the pattern stage.
            val hasDigits = trimmed.any { it.isDigit() }
            if (!hasDigits) {
                // startsWith is used, so any digitless line that begins with a listed word, such
                // as "ok thanks", is dropped whatever follows.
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
                // A digitless line survives only if it contains one of the keywords; the keyword
                // patterns below still need an amount, so such a line can yield items only through
                // the fallback.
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

            // lineItems is what this line adds to the result; generatedItems is what a matched
            // keyword pattern expands to, and when it is non-empty it takes precedence over the
            // fallback.
            val lineItems = ArrayList<ParsedItem>()
            val generatedItems = ArrayList<ParsedItem>()

            val normSeparated = line.replace(Regex("\\s+"), " ").trim()

            // Pattern 1: (digit)ဘရိတ် = amount
            var match = Regex("^\\s*(\\d)\\s*\u1018\u101b\u102d\u1010\u103a\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
            // Pattern 1 keeps the three-digit numbers whose digit sum ends in the given digit. For
            // 5 these are 005, 014, …, 159, 555, and so on. The first two digits fix the last one,
            // so each digit yields exactly 100 numbers, each at the full amount.
            if (match != null) {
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
                // Yields the ten triples 000, 111, …, 999, each at the full amount.
                if (match != null) {
                    val amount = match.groupValues[1].toInt()
                    for (i in 0 until 10) generatedItems.add(ParsedItem("$i$i$i", amount, line))
                } else {
                    // Pattern 3: ရာပြည်/ရာပြည့် = amount
                    match = Regex("^\\s*\u101b\u102c\u1015\u103c(?:\u100a\u103a|\u100a\u1037\u103a)\\.?\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                    // Yields 100 through 900 only; 000 is not produced because the loop starts at
                    // 1.
                    if (match != null) {
                        val amount = match.groupValues[1].toInt()
                        for (i in 1 until 10) generatedItems.add(ParsedItem("${i}00", amount, line))
                    } else {
                        // Pattern 4: ရှေ့ပူး = amount
                        match = Regex("^\\s*\u101b\u103e\u1031\u1037\u1015\u1030\u1038\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                        // Yields the 100 numbers whose first two digits match (000, 001, …, 998,
                        // 999); the next pattern does the same for the last two digits.
                        if (match != null) {
                            val amount = match.groupValues[1].toInt()
                            for (i in 0 until 10) {
                                for (j in 0 until 10) generatedItems.add(ParsedItem("$i$i$j", amount, line))
                            }
                        } else {
                            // Pattern 5: နောက်ပူး = amount
                            match = Regex("^\\s*\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                            if (match != null) {
                                val amount = match.groupValues[1].toInt()
                                for (i in 0 until 10) {
                                    for (j in 0 until 10) generatedItems.add(ParsedItem("$i$j$j", amount, line))
                                }
                            } else {
                                // Pattern 6: အခွ = amount (aba)
                                match = Regex("^\\s*\u1021\u1001\u103d\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                // Yields the 100 numbers whose first and last digits match, e.g.
                                // 010, 121, 989.
                                if (match != null) {
                                    val amount = match.groupValues[1].toInt()
                                    for (i in 0 until 10) {
                                        for (j in 0 until 10) generatedItems.add(ParsedItem("$i$j$i", amount, line))
                                    }
                                } else {
                                    // Pattern 7: (digit)အပါ = amount
                                    match = Regex("^\\s*(\\d)\\s*\u1021\u1015\u102b\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                    // The digit is kept as a string for contains. Every number
                                    // from 000 to 999 that holds it anywhere is produced: 1000 -
                                    // 9×9×9 = 271 numbers for any digit.
                                    if (match != null) {
                                        val digit = match.groupValues[1]
                                        val amount = match.groupValues[2].toInt()
                                        for (i in 0 until 1000) {
                                            val numStr = i.toString().padStart(3, '0')
                                            if (numStr.contains(digit)) generatedItems.add(ParsedItem(numStr, amount, line))
                                        }
                                    } else {
                                        // Pattern 8: (digit)(ထိပ်|လယ်|နောက်) = amount
                                        match = Regex("^\\s*(\\d)\\s*(\u1011\u102d\u1015\u103a|\u101c\u101a\u103a|\u1014\u1031\u102c\u1000\u103a)\\s*[=\\-._*/ ]*\\s*(\\d+)\\s*$").matchEntire(normSeparated)
                                        // The middle group chooses where the digit is fixed: first
                                        // (d00 to d99), middle (0d0 to 9d9) or last (00d to 99d);
                                        // each gives 100 numbers.
                                        if (match != null) {
                                            val digit = match.groupValues[1].toInt()
                                            val pos = match.groupValues[2]
                                            val amount = match.groupValues[3].toInt()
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
                                            // The two given digits keep their order and the third
                                            // digit runs 0 to 9 in the slot the keyword names;
                                            // e.g. prefix 12 gives 012…912, 120…129 or 102…192,
                                            // ten items each.
                                            if (match != null) {
                                                val prefix = match.groupValues[1]
                                                val serie = match.groupValues[2]
                                                val amount = match.groupValues[3].toInt()
                                                val d1 = prefix[0]
                                                val d2 = prefix[1]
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

            // The fallback is a labelled run block, so return@fallback leaves only this block; the
            // recognized/rejected bookkeeping below still runs for the line.
            if (generatedItems.isNotEmpty()) lineItems.addAll(generatedItems)
            else run fallback@{
                // Plain number lists, optionally with an r/R/®/@/အာ mark for permutations
                val normalized = line.replace(Regex("\\s+"), " ").trim()
                // Marks are glued to their neighbours: "123 r 500" becomes "123r500", which the
                // split-amount regex below needs.
                val joinedMarks = Regex("\\s*([rR\u00ae@])\\s*").replace(normalized, "$1")
                // Trailing dots and spaces are cut so that a closing "." does not stop the
                // end-anchored split regex.
                val compact = Regex("\\s*\u1021\u102c\\s*").replace(joinedMarks, "\u1021\u102c").trimEnd('.', ' ')
                val hasReverseMark = Regex("([rR\u00ae@]|\u1021\u102c)").containsMatchIn(compact)
                // Every run of digits, in order; the last one is taken as an amount in all three
                // branches below.
                val numbers = Regex("\\d+").findAll(compact).map { it.value }.toList()
                if (numbers.isEmpty()) return@fallback

                // "numbers amount R reverseAmount": direct amount plus a separate amount for the other permutations
                val splitMatch = Regex("(\\d+)[rR\u00ae@](\\d+)\\s*\\.?\\s*$").find(compact)
                if (splitMatch != null && numbers.size >= 3) {
                    val directText = splitMatch.groupValues[1]
                    val reverseText = splitMatch.groupValues[2]
                    val first = splitMatch.range.first
                    val before = if (first > 0) compact[first - 1] else ' '
                    // A three-digit direct amount counts only after "=", since it could just as
                    // well be a bet number; four or more digits, as in "1000r500", need no "=".
                    // Otherwise the line falls through to the next form.
                    if (directText.length > 3 || directText.length == 3 && before == '=') {
                        val directAmount = directText.toIntOrNull() ?: return@fallback
                        val reverseAmount = reverseText.toIntOrNull() ?: return@fallback
                        // dropLast(2) removes the two amounts, and only three-digit numbers are
                        // bet, so stray one- or two-digit runs are ignored.
                        val picked = numbers.dropLast(2).filter { it.length == 3 }
                        if (picked.isNotEmpty()) {
                            for (number in picked) {
                                lineItems.add(ParsedItem(number.padStart(3, '0'), directAmount, line))
                                for (permutation in digitPermutations(number).filter { it != number }) {
                                    lineItems.add(ParsedItem(permutation.padStart(3, '0'), reverseAmount, line))
                                }
                            }
                            return@fallback
                        }
                    }
                }
                // Permutation form, e.g. "123r500": every distinct order of 123 (six of them) gets
                // 500; "112r100" gives three items and "111r100" one.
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
                // Plain list: the last number is the amount for every earlier three-digit number.
                // "12 345 100" bets 345 at 100 and drops 12; "123 456" bets 123 at 456.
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
        // The total counts every generated item, so a keyword line adds its amount once per
        // number, e.g. ten triples at 100 add 1000.
        val totalAmount = validItems.sumOf { it.amount }
        return ParseResult(mergedItems, validItems, rejectedLines, recognizedLines, totalAmount)
    }

    // ═══════════════════════════════════════════════
    // §CMN — Commission Storage
    // ═══════════════════════════════════════════════

    @JvmStatic
    fun loadCommissionCards(): List<Commission> {
        // Without an application context there is nothing to read, so the caller sees no cards.
        val context = AppState.appContext ?: return emptyList()
        val prefs = context.getSharedPreferences("commission_cards", Context.MODE_PRIVATE)
            ?: return emptyList()
        return try {
            // A card lacking "id" or "name" makes getString throw, and the catch then turns the
            // whole list empty, not just that card; hint, rate, break and debt fall back to
            // defaults.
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
     * Writes the whole list over the stored one, so callers must pass every card, not only the
     * changed ones; errors are swallowed, and apply writes to disk asynchronously.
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
     * Besides the global value, this writes an explicit entry for all 1000 numbers, from 000 to
     * 999, replacing every per-number limit set before. Passing 0 therefore turns every limit
     * check off in computeSalesResult, because only limits above 0 are enforced.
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
        // Values are read in key order; if the JSON is malformed or a value is not an int, the
        // catch keeps whatever was read before the failure.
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
     * Replaces the stored map as a whole; numbers missing from amounts lose their limit and fall
     * back to the global value.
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
        // With no stored mode for this sales time, brake mode counts as on.
        val brakeMode = getBrakePrefs(ctx).getBoolean("brake_mode_$salesTimeId", true)
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        CommissionStore.loadFromPrefs()
        var hasOverflow = false
        val submittedItems = ArrayList<Pair<String, Int>>()
        val blockedReasons = ArrayList<String>()

        // ── Step 1: closed numbers ──
        var hasBlockedNumbers = false
        // Entries keep their original text here; only the closed-number check, the limit lookups
        // and the messages use the zero-padded form.
        val accepted = ArrayList<Pair<String, Int>>()
        entries.forEach { (num, amt) ->
            val sNum = num.padStart(3, '0')
            // The closed set is read from prefs again for every entry and compared with the padded
            // number, so "5" is refused when "005" is closed.
            if (getClosedNumbers(ctx, salesTimeId).contains(sNum)) {
                blockedReasons.add(sNum + " \u1015\u102d\u1010\u103a\u1002\u100f\u1014\u103a\u1038 \u1019\u101b\u1015\u102b")
                hasBlockedNumbers = true
            } else {
                accepted.add(num to amt)
            }
        }

        // ── Step 1.5: existing bets (only the active commission's when brake mode is on) ──
        val alreadyUsed = LinkedHashMap<String, Int>()
        // In brake mode with an agent id, only that agent's submissions for this sales time count
        // toward the limits. Otherwise, submissions of every agent for this sales time count, so
        // the limits become shared.
        if (brakeMode && commissionId.length > 0) {
            CommissionStore.loadFromPrefs()
            val records = CommissionStore.submissions[commissionId]
            val usedByNumber: List<Pair<String, Int>> = if (records == null) {
                emptyList()
            } else {
                val totals = LinkedHashMap<String, Int>()
                for (record in records) {
                    if (record.timeOfDay == salesTimeId) {
                        for (block in record.blocks) {
                            for (item in block.entries) {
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
            CommissionStore.getAllSubmissions().filter { it.timeOfDay == salesTimeId }.forEach { record ->
                for (block in record.blocks) {
                    for (item in block.entries) {
                        val sNum = item.number.padStart(3, '0')
                        alreadyUsed[sNum] = (alreadyUsed[sNum] ?: 0) + item.amount
                    }
                }
            }
        }
        // Pending entries, those already taken but not yet stored, count as used as well, so they
        // cannot be bet past the limit a second time.
        pendingEntries.forEach { (num, amt) ->
            val sNum = num.padStart(3, '0')
            alreadyUsed[sNum] = (alreadyUsed[sNum] ?: 0) + amt
        }

        // ── Step 2: ဘရိတ် ကန့်သတ်ချက် ──
        val tracker = alreadyUsed.toMutableMap()
        // tracker carries usage across this loop, so two entries for the same number in one submit
        // share one remaining amount.
        accepted.forEach { (num, amt) ->
            val sNum = num.padStart(3, '0')
            // A maxAmount of 0 or below means no per-bet cap.
            var result = if (maxAmount > 0 && amt > maxAmount) maxAmount else amt
            // A per-number limit takes precedence, and the global value applies only to numbers
            // missing from the map. Example: limit 1000, 700 used, entry 500 gives remainder 300.
            // The entry is cut to 300 and tracker reaches 1000, so a later entry for the same
            // number is blocked.
            val numLimit = getNumberBreaks(ctx, salesTimeId)[sNum] ?: getGlobalBreak(ctx, salesTimeId)
            // Limits of 0 or below are not enforced and do not update tracker.
            if (numLimit > 0) {
                val used = tracker[sNum] ?: 0
                val rem = (numLimit - used).coerceAtLeast(0)
                if (rem <= 0) {
                    blockedReasons.add(sNum + " \u1018\u101b\u102d\u1010\u103a limit \u1015\u103c\u100a\u1037\u103a\u1015\u102b\u1015\u103c\u102e")
                    hasBlockedNumbers = true
                    return@forEach
                }
                if (result > rem) result = rem
                tracker[sNum] = used + result
            }
            // Any cut, whether by maxAmount or by the limit, is reported with the amount actually
            // taken, formatted with US digit grouping such as 1,500.
            if (result != amt) {
                val formatted = NumberFormat.getNumberInstance(Locale.US).format(result)
                blockedReasons.add(sNum + "  " + formatted + " \u1015\u1032\u101b\u1015\u102b\u1019\u101a\u103a")
                hasOverflow = true
            }
            submittedItems.add(num to result)
        }

        val shouldShowResult = hasOverflow || hasBlockedNumbers
        // The caller is told to clear its input whenever at least one entry went through, even
        // when others were blocked or cut.
        val shouldClear = submittedItems.isNotEmpty()
        val message = blockedReasons.joinToString("\n")
        return SubmitResult(submittedItems, shouldShowResult, message, shouldClear, brakeMode)
    }

    /**
     * Serialises pairs as [{"n": number, "a": amount}, …]; readers must use the same short keys.
     */
    @JvmStatic
    fun pairsToJson(list: List<Pair<String, Int>>): String =
        JSONArray().apply {
            list.forEach { (name, amount) ->
                put(JSONObject().apply {
                    put("n", name)
                    put("a", amount)
                })
            }
        }.toString()

    /** All distinct digit orders of a three-digit string; empty for anything else. */
    @JvmStatic
    fun digitPermutations(s: String): List<String> {
        // permute returns all 3! orders, including repeats when digits repeat; toSet removes those
        // and keeps first-seen order, so "112" gives 112, 121, 211.
        if (s.length == 3 && s.all { Character.isDigit(it) }) {
            return permute(s.toList()).map { it.joinToString("") }.toSet().toList()
        }
        return emptyList()
    }

    @JvmStatic
    fun <T> permute(items: List<T>): List<List<T>> {
        // The empty list has one ordering, the empty one, which ends the recursion; each level
        // fixes one item in front and permutes the rest.
        if (items.isEmpty()) {
            return listOf(emptyList())
        }
        val result = ArrayList<List<T>>()
        for (i in 0 until items.size) {
            // List minus an element removes only its first occurrence, so repeated values still
            // yield n! orderings, duplicates included.
            for (rest in permute(items - items[i])) {
                result.add(listOf(items[i]) + rest)
            }
        }
        return result
    }

    // The names the screens call these by

    fun loadCommissions(): List<Commission> = loadCommissionCards()

    fun getCommissions(): List<Commission> = loadCommissionCards()

    fun saveCommissions(list: List<Commission>) = saveCommissionCards(list)

    fun save(list: List<Commission>) = saveCommissionCards(list)

    fun parse(text: String): ParseResult = parseBetText(text)

    /**
     * This one and saveBrakeAmount both set the global limit, and so both also overwrite every
     * per-number limit.
     */
    fun saveBrakeLimit(amount: Int, ctx: Context, salesTimeId: String) = saveGlobalBreak(amount, ctx, salesTimeId)

    fun saveBrakeAmount(amount: Int, ctx: Context, salesTimeId: String) = saveGlobalBreak(amount, ctx, salesTimeId)

    fun loadBrakeLimits(ctx: Context, salesTimeId: String) = getNumberBreaks(ctx, salesTimeId)

    fun saveBrakeLimits(ctx: Context, salesTimeId: String, amounts: LinkedHashMap<String, Int>) =
        saveNumberBreaks(ctx, salesTimeId, amounts)

    fun getDefaultLimit(ctx: Context, salesTimeId: String) = getGlobalBreak(ctx, salesTimeId)

    fun getLimits(ctx: Context, salesTimeId: String) = getNumberBreaks(ctx, salesTimeId)

    /** Sets the limit of one number, keeping the others. */
    fun setLimit(ctx: Context, salesTimeId: String, number: String, limit: Int) {
        // Read, change, write: every other number keeps its stored limit.
        val map = getNumberBreaks(ctx, salesTimeId)
        map[number] = limit
        saveNumberBreaks(ctx, salesTimeId, map)
    }

    // Locked (closed) numbers of a sales time: the set computeSalesResult refuses.

    fun getLockedNumbers(ctx: Context, salesTimeId: String): Set<String> = getClosedNumbers(ctx, salesTimeId)

    /**
     * The number is stored exactly as given, while computeSalesResult checks the zero-padded form,
     * so callers must pass three digits for the lock to take effect.
     */
    fun lockNumber(ctx: Context, salesTimeId: String, number: String) {
        // getClosedNumbers hands back a new mutable set, so the set that getStringSet returns is
        // never changed in place before it is written back.
        val set = getClosedNumbers(ctx, salesTimeId)
        set.add(number)
        getBrakePrefs(ctx).edit().putStringSet("closed_numbers_$salesTimeId", set).apply()
    }

    fun unlockNumber(ctx: Context, salesTimeId: String, number: String) {
        val set = getClosedNumbers(ctx, salesTimeId)
        set.remove(number)
        getBrakePrefs(ctx).edit().putStringSet("closed_numbers_$salesTimeId", set).apply()
    }

    /** Copies a sales time's limits, locks and brake mode to another sales time id. */
    fun copyBlockLimitsForClone(ctx: Context, sourceTimeId: String, targetTimeId: String) {
        // Overwrites the target's global limit, closed set and brake mode; a source without a
        // stored mode copies as on.
        val prefs = getBrakePrefs(ctx)
        prefs.edit()
            .putInt("global_break_$targetTimeId", getGlobalBreak(ctx, sourceTimeId))
            .putStringSet("closed_numbers_$targetTimeId", getClosedNumbers(ctx, sourceTimeId))
            .putBoolean("brake_mode_$targetTimeId", prefs.getBoolean("brake_mode_$sourceTimeId", true))
            .apply()
        // The per-number map is copied after the global value, so the target's limits match the
        // source's exactly.
        saveNumberBreaks(ctx, targetTimeId, getNumberBreaks(ctx, sourceTimeId))
    }

    // Coroutine helpers the flow copies call through this object

    suspend fun <T, V> withThreadContext(context: CoroutineContext, value: V, countOrElement: Any?, block: suspend (V) -> T): T =
        withContext(context) { block(value) }

    /**
     * A null context adds nothing to the scope's own context; the job starts with the default
     * start mode.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaultsMask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
