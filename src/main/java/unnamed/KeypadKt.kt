/*
 * Builds a Compose number-entry keypad and the rules that expand a typed number into a list of
 * (number string, amount) pairs. KeypadScreen keeps all entry state in remembered Compose state
 * and passes it, with fixed colors, to the top bar and the content composables. Keypad draws a
 * display row for number, status and amount, two rows of pill keys and a four-row key grid, each
 * key made by KeypadButton. Each key reports its label through one of three callbacks: onDigit,
 * onKeywordSelected or onAction. generateCandidates turns a number, an optional keyword and
 * amounts into pairs, using permutations for the reverse case, and every keyword label on the
 * keypad is one of the keys it matches.
 */
package unnamed

import android.media.AudioManager
import android.media.ToneGenerator
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// keywordsExpanded, onToggleKeywords and onCollapseKeywords are not used by this layout.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Keypad(
    onDigit: (String) -> Unit,
    onAction: KeypadActionHandler,
    keywordsExpanded: Boolean,
    onToggleKeywords: () -> Unit,
    onKeywordSelected: (String) -> Unit,
    onCollapseKeywords: () -> Unit,
    numberText: String,
    amountText: String,
    statusText: String?,
    activeField: ActiveField,
    onSelectField: (ActiveField) -> Unit,
    useShortLabel: Boolean,
    colors: CardColors
) {
    // The view is captured once by the remembered sound callback below, so the haptic tap always
    // goes through the view from the first composition.
    val view = LocalView.current
    // Created once and kept across recompositions; 70 is the volume on ToneGenerator's 0 to 100
    // scale, played on the music stream.
    val toneGen = remember { ToneGenerator(AudioManager.STREAM_MUSIC, 70) }
    // The Unit key means the effect never restarts on recomposition, so the one generator is
    // released only when Keypad leaves composition, matching the unkeyed remember above.
    DisposableEffect(Unit) { onDispose { toneGen.release() } }

    // Built once and shared with every key. KeypadButton does its own VIRTUAL_KEY haptic before
    // calling this, so one tap gives two haptic calls and then a 30 ms beep.
    val onClickSound = remember<() -> Unit> { { view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        toneGen.startTone(ToneGenerator.TONE_PROP_BEEP, 30) } }

    // Labels for the first pill row, each sent unchanged to onKeywordSelected when tapped; every
    // one of these strings is also a key matched in generateCandidates, so a label edit must be
    // made in both places.
    val actionTextRow1 = listOf(
        "\u101b\u103e\u1031\u1037\u1005\u102e\u1038\u101b\u102e\u1038",
        "\u101c\u101a\u103a\u1005\u102e\u1038\u101b\u102e\u1038",
        "\u1014\u1031\u102c\u1000\u103a\u1005\u102e\u1038\u101b\u102e\u1038",
        "\u1018\u101b\u102d\u1010\u103a",
        "\u1011\u103d\u102d\u102f\u1004\u103a"
    )
    // Labels for the second pill row; the last one ends with a period, and the matching key in
    // generateCandidates carries the same period.
    val actionTextRow2 = listOf(
        "\u1011\u102d\u1015\u103a",
        "\u101c\u101a\u103a",
        "\u1014\u1031\u102c\u1000\u103a",
        "\u1021\u1015\u102b",
        "\u101b\u102c\u1015\u103c\u100a\u103a."
    )

    // Stacks the display row, the two pill rows and the four grid rows, 4dp apart, on the caller's
    // background color.
    Column(
        modifier = Modifier
            .background(colors.backgroundColor)
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Weights 1, 0.8 and 1 add up to 2.8, so after spacing the number and amount boxes each
        // get about 36 percent of the width and the status box about 29 percent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Tapping only reports the Number field to the caller; the red border depends on the
            // activeField the caller passes back, so the highlight changes only when the caller
            // updates it.
            Surface(
                modifier = Modifier.weight(1f).combinedClickable { onSelectField(ActiveField.Number) },
                shape = RoundedCornerShape(6.dp),
                color = Color.White,
                tonalElevation = 2.dp,
                border = BorderStroke(1.dp, if (activeField == ActiveField.Number) Color.Red else Color.Black)
            ) { Box(contentAlignment = Alignment.Center) { Text(numberText, color = Color.Black, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold) } }
            // The status box has no click handler and no border; a null status shows as an empty
            // box, and the text turns red when useShortLabel is set.
            Surface(modifier = Modifier.weight(0.8f), shape = RoundedCornerShape(6.dp), color = Color.White, tonalElevation = 2.dp) { Box(contentAlignment = Alignment.Center) { Text(statusText.orEmpty(), color = if (useShortLabel) Color(0xFFE53935) else Color.Black, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold) } }
            // Mirrors the number box but reports the Amount field and draws its text at 32sp
            // instead of 28sp.
            Surface(modifier = Modifier.weight(1f).combinedClickable { onSelectField(ActiveField.Amount) }, shape = RoundedCornerShape(6.dp), color = Color.White, tonalElevation = 2.dp, border = BorderStroke(1.dp, if (activeField == ActiveField.Amount) Color.Red else Color.Black)) { Box(contentAlignment = Alignment.Center) { Text(amountText, color = Color.Black, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold) } }
        }

        // Both pill rows send the tapped label to onKeywordSelected; the onAction parameter of
        // KeypadRow is only its click callback.
        KeypadRow(actionTextRow1, onAction = { onKeywordSelected(it) }, onClickSound = onClickSound, colors = colors)
        KeypadRow(actionTextRow2, onAction = { onKeywordSelected(it) }, onClickSound = onClickSound, colors = colors)

        // Shared by every key in the four grid rows; aspectRatio 1.4 makes each key's width 1.4
        // times its height.
        val buttonModifier = Modifier.weight(1f).aspectRatio(1.4f)

        // Each grid row holds, left to right, one keyword key, three digit keys and one action
        // key.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Sends its own label to onKeywordSelected; the same string is the generateCandidates
            // key that yields the aab triples.
            KeypadButton(text = "\u101b\u103e\u1031\u1037\u1015\u1030\u1038", modifier = buttonModifier, onAction = { onKeywordSelected(it) }, onClickSound = onClickSound, colors = colors)
            // Digit keys pass onDigit itself, so the callback receives the label text, here "1".
            KeypadButton(text = "1", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "2", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "3", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            // Sends the literal "R" through onAction; isSpecial makes KeypadButton pick
            // specialButtonColor.
            KeypadButton(text = "R", modifier = buttonModifier, onAction = { onAction("R") }, onClickSound = onClickSound, colors = colors, isSpecial = true)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Sends its label to onKeywordSelected; in generateCandidates the same string yields
            // the baa triples.
            KeypadButton(text = "\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038", modifier = buttonModifier, onAction = { onKeywordSelected(it) }, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "4", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "5", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "6", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            // Passes onAction itself, so the handler receives the key text "/"; one keyword branch
            // of generateCandidates splits the number on '/'.
            KeypadButton(text = "/", modifier = buttonModifier, onAction = onAction, onClickSound = onClickSound, colors = colors, isSpecial = true)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Sends its label to onKeywordSelected; in generateCandidates the same string yields
            // the aba triples.
            KeypadButton(text = "\u1021\u1001\u103d", modifier = buttonModifier, onAction = { onKeywordSelected(it) }, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "7", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "8", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "9", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            // Click and long click send the same label, but the long click goes straight to
            // onAction and skips KeypadButton's haptic and sound.
            KeypadButton(text = "\u101b\u103e\u1004\u103a\u1038\u1015\u102b", modifier = buttonModifier, onAction = { onAction("\u101b\u103e\u1004\u103a\u1038\u1015\u102b") }, onLongClick = { onAction("\u101b\u103e\u1004\u103a\u1038\u1015\u102b") }, onClickSound = onClickSound, colors = colors, isSpecial = true)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Same click and long click handling as above; the explicit deleteButtonColor
            // overrides the normal button color.
            KeypadButton(text = "\u1016\u103b\u1000\u103a", modifier = buttonModifier, onAction = { onAction("\u1016\u103b\u1000\u103a") }, onLongClick = { onAction("\u1016\u103b\u1000\u103a") }, backgroundColor = colors.deleteButtonColor, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "0", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            // "00" and "000" reach onDigit as whole strings; "000" has three characters, so
            // KeypadButton draws it at 22sp.
            KeypadButton(text = "00", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            KeypadButton(text = "000", modifier = buttonModifier, onAction = onDigit, onClickSound = onClickSound, colors = colors)
            // Sends "OK" on tap only, with okButtonColor; it has no long click handler.
            KeypadButton(text = "OK", modifier = buttonModifier, onAction = { onAction("OK") }, backgroundColor = colors.okButtonColor, onClickSound = onClickSound, colors = colors)
        }
    }
}

/**
 * Draws one key and reports its own label. It is a RowScope extension so callers can size keys
 * with row weights.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RowScope.KeypadButton(
    text: String,
    modifier: Modifier,
    onAction: (String) -> Unit,
    onLongClick: (() -> Unit)? = null,
    backgroundColor: Color? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    onClickSound: () -> Unit,
    colors: CardColors,
    isSpecial: Boolean = false
) {
    val view = LocalView.current
    // Color precedence: an explicit backgroundColor wins, then isSpecial chooses
    // specialButtonColor, otherwise buttonColor.
    val bgColor = backgroundColor ?: if (isSpecial) colors.specialButtonColor else colors.buttonColor

    // A tap runs, in order, the VIRTUAL_KEY haptic, onClickSound, then onAction(text); a long
    // press calls only onLongClick.
    Surface(
        modifier = modifier.combinedClickable(
            onLongClick = onLongClick,
            onClick = {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                onClickSound()
                onAction(text)
            }
        ),
        shape = shape,
        color = bgColor,
        contentColor = colors.contentColor
    ) {
        // The box fills the surface so the label is centered on the key's whole area, not just its
        // text bounds.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
            // Labels of three or more characters, such as "000" or the keyword labels, get 22sp;
            // shorter ones, such as "00" or "OK", get 26sp.
            Text(text = text, fontSize = if (text.length >= 3) 22.sp else 26.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Lays out one pill-shaped key per label, all the same width and 36dp high; an empty list gives an
 * empty row.
 */
@Composable
fun KeypadRow(
    buttons: List<String>,
    onAction: (String) -> Unit,
    onClickSound: () -> Unit,
    colors: CardColors
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
        // Every key gets the same onAction, which receives the tapped label, so callers tell keys
        // apart by text alone.
        buttons.forEach { text -> KeypadButton(text = text, modifier = Modifier.weight(1f).height(36.dp), onAction = onAction, shape = CircleShape, onClickSound = onClickSound, colors = colors) }
    }
}

@Composable
fun KeypadScreen(
    commissionName: String,
    appState: AppState,
    breakLimit: Int = 0,
    commissionId: String = "",
    onClose: () -> Unit,
    onSave: (List<Batch>, String, String) -> Unit
) {
    // Passed down to KeypadContent together with the state below.
    val context = LocalContext.current

    // Text buffers for number, amount, reverse amount and typed text, all starting empty; remember
    // keeps them across recompositions but not when the screen leaves composition.
    val numberText = remember { mutableStateOf("") }
    val amountText = remember { mutableStateOf("") }
    val reverseAmount = remember { mutableStateOf("") }
    val typedText = remember { mutableStateOf("") }

    // Snapshot-state lists, so adding or removing entries or batches recomposes both the top bar
    // and the content, which share these same instances.
    val entries = remember { mutableStateListOf<UiEntry>() }
    val batches = remember { mutableStateListOf<Batch>() }
    // Running total, starting at 0, shared with both the top bar and the content.
    val total = remember { mutableStateOf(0) }

    // Keyword panel state: collapsed, no keyword chosen, and the Number field active at start.
    val isKeywordPanelExpanded = remember { mutableStateOf(false) }
    val selectedKeyword = remember { mutableStateOf<String?>(null) }
    val activeField = remember { mutableStateOf(ActiveField.Number) }

    // Mode flags, all false at start, read and written only inside KeypadContent.
    val isReverse = remember { mutableStateOf(false) }
    val isReverseAmountActive = remember { mutableStateOf(false) }
    val isSlashMode = remember { mutableStateOf(false) }
    val clearAmountOnKey = remember { mutableStateOf(false) }

    // Result dialog state: hidden, no pairs, empty text, adding disabled and no message at start.
    val showResultDialog = remember { mutableStateOf(false) }
    val resultPairs = remember { mutableStateOf(emptyList<Pair<String, Int>>()) }
    val resultText = remember { mutableStateOf("") }
    val resultCanAdd = remember { mutableStateOf(false) }
    val resultMessage = remember { mutableStateOf<String?>(null) }

    // Fixed ARGB colors; headerColor also goes to the top bar as an ARGB Long.
    val headerColor = Color(0xFF4D2C91)
    val accentColor = Color(0xFF6F42C1)
    val backgroundColor = Color(0xFF311B92)
    val warningColor = Color(0xFFFB8C00)
    val errorColor = Color(0xFFE53935)

    // The top bar gets the header color, name, id, entries, total, batches and onClose; the
    // content gets every state holder plus the Scaffold's innerPadding.
    Scaffold(
        topBar = {
            KeypadScreenContent(headerColor.toArgb().toLong(), commissionName, commissionId, entries, total, batches, onClose, 0)(currentComposer, 0)
        }
    ) { innerPadding ->
        KeypadContent(
            backgroundColor, entries, showResultDialog, activeField, selectedKeyword, numberText, clearAmountOnKey, amountText,
            isReverseAmountActive, reverseAmount, isKeywordPanelExpanded, isReverse, isSlashMode, headerColor, accentColor,
            errorColor, warningColor, total, batches, context, onSave, resultPairs, resultText, resultCanAdd, resultMessage,
            typedText, breakLimit, commissionId
        )(innerPadding)
    }
}

// Expands a number for the selected keyword into (number, amount) pairs.
fun generateCandidates(nRaw: String, formattedNumberName: String?, amount: Int, fraction: Int, reverse: Boolean): ArrayList<Pair<String, Int>> {
    // Keyword branches return this list early, so keyword expansion and the plain three-digit
    // handling below never both run.
    val candidates = ArrayList<Pair<String, Int>>()
    // Returns empty only when both amounts are zero or less; a positive fraction alone passes,
    // though fraction is read only in the reverse path.
    if (amount <= 0 && fraction <= 0) return candidates

    val n = nRaw

    // Each keyword branch pairs its strings with the full amount. Some add pairs directly and some
    // go through BrokerTotals.addCandidate, and a branch may mix both.
    if (formattedNumberName != null) {
        when (formattedNumberName) {
            "\u101b\u103e\u1031\u1037\u1005\u102e\u1038\u101b\u102e\u1038" -> if (n.length == 2) {
                // Needs exactly two characters in n; each digit is put in front, so "45" gives
                // "045" through "945", ten pairs.
                for (i in 0..9) {
                    candidates.add("$i$n" to amount)
                }
            }
            "\u1021\u1015\u1030\u1038\u1005\u102f\u1036" -> for (i in 0..9) {
                // Ignores n and gives the ten doubles "00" to "99".
                candidates.add("$i$i" to amount)
            }
            "\u101b\u103e\u1031\u1037\u1015\u1030\u1038" -> for (a in 0..9) {
                // Ninety triples aab with a different from b, such as "001" or "110".
                for (b in 0..9) {
                    if (a != b) BrokerTotals.addCandidate(amount, "$a$a$b", candidates)
                }
            }
            "\u1019\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a" -> {
                // Takes the last character of n, not the last digit, so "4/" gives nothing. For
                // "4" each odd a gives "a4" directly and "4a" through addCandidate; for "5" the
                // string "55" arrives by both paths.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('1','3','5','7','9')) {
                        candidates.add("$a$lastDigit" to amount)
                        BrokerTotals.addCandidate(amount, "$lastDigit$a", candidates)
                    }
                }
            }
            "\u1014\u1031\u102c\u1000\u103a\u1005\u102e\u1038\u101b\u102e\u1038" -> if (n.length == 2) {
                // Needs two characters; "45" gives "450" through "459".
                for (i in 0..9) {
                    candidates.add("$n$i" to amount)
                }
            }
            "\u101c\u101a\u103a\u1005\u102e\u1038\u101b\u102e\u1038" -> if (n.length == 2) {
                // Needs two characters; the new digit goes in the middle, so "45" gives "405",
                // "415" up to "495".
                val a = n[0]
                val b = n[1]
                for (i in 0..9) {
                    candidates.add("$a$i$b" to amount)
                }
            }
            "\u1019\u101b\u103e\u1031\u1037\u1000\u1015\u103a" -> {
                // Last character d of n, then "1d", "3d", "5d", "7d" and "9d", all through
                // addCandidate.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('1','3','5','7','9')) {
                        BrokerTotals.addCandidate(amount, "$a$lastDigit", candidates)
                    }
                }
            }
            "\u100a\u102e\u1000\u102d\u102f" -> {
                // Ignores n; these twenty strings are the ten of the branch whose second digit is
                // one more than the first plus the ten whose first digit is one more than the
                // second.
                for (s in listOf("01","12","23","34","45","56","67","78","89","90","10","21","32","43","54","65","76","87","98","09")) {
                    BrokerTotals.addCandidate(amount, s, candidates)
                }
            }
            "\u1014\u1031\u102c\u1000\u103a" -> {
                // Skips non-digits first, so "4/" still gives 4; each of the 100 prefixes "00" to
                // "99" takes it as third digit, "004" to "994".
                val lastDigit = n.filter { it.isDigit() }.lastOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    val tVal = lastDigit.digitToInt()
                    for (i in 0 until 100) {
                        val pref = i.toString().padStart(2, '0')
                        candidates.add("$pref$tVal" to amount)
                    }
                }
            }
            "\u1018\u101b\u102d\u1010\u103a" -> {
                // Keeps each three-digit string whose digit sum ends in the target; target 5 keeps
                // "005", "131" and "997", since 25 ends in 5. Each pair of first two digits fixes
                // exactly one third digit, so every target gives 100 strings.
                val lastDigit = n.filter { it.isDigit() }.lastOrNull()
                val targetDigit = if (lastDigit != null && lastDigit.isDigit()) lastDigit.digitToInt() else null

                if (targetDigit != null) {
                    for (num in 0..999) {
                        val str = num.toString().padStart(3, '0')
                        val d1 = str[0].digitToInt()
                        val d2 = str[1].digitToInt()
                        val d3 = str[2].digitToInt()
                        if ((d1 + d2 + d3) % 10 == targetDigit) {
                            BrokerTotals.addCandidate(amount, str, candidates)
                        }
                    }
                }
            }
            "\u1019\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a" -> {
                // Last character d of n, then "d1", "d3", "d5", "d7" and "d9" through
                // addCandidate.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('1','3','5','7','9')) {
                        BrokerTotals.addCandidate(amount, "$lastDigit$a", candidates)
                    }
                }
            }
            "\u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1014\u102f\u1010\u103a" -> {
                // Like the odd-digit branch above but with even digits: "ad" directly and "da"
                // through addCandidate, so for d of 4 the string "44" arrives by both paths.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('0','2','4','6','8')) {
                        candidates.add("$a$lastDigit" to amount)
                        BrokerTotals.addCandidate(amount, "$lastDigit$a", candidates)
                    }
                }
            }
            "\u100a\u102e" -> {
                // Ignores n; ten fixed strings whose second digit is the first plus one, mod 10.
                for (s in listOf("01","12","23","34","45","56","67","78","89","90")) {
                    BrokerTotals.addCandidate(amount, s, candidates)
                }
            }
            "\u1019\u1019" -> {
                // The 25 pairs with both digits odd.
                for (a in listOf('1','3','5','7','9')) {
                    for (b in listOf('1','3','5','7','9')) {
                        BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u1000\u102d\u102f" -> {
                // Ignores n; ten fixed strings whose first digit is the second plus one, mod 10.
                for (s in listOf("10","21","32","43","54","65","76","87","98","09")) {
                    BrokerTotals.addCandidate(amount, s, candidates)
                }
            }
            "\u1001\u103d\u1031" -> {
                // Distinct digits in order of first appearance; "123" gives "12", "13", "21",
                // "23", "31" and "32". Fewer than two distinct digits give nothing.
                val digits = n.filter { it.isDigit() }.toSet()
                for (a in digits) {
                    for (b in digits) {
                        if (a != b) BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u101c\u101a\u103a" -> {
                // Last digit t of n goes in the middle of each of the 100 two-digit pairs; with i
                // of 37 and t of 5 the string is "357".
                val lastDigit = n.filter { it.isDigit() }.lastOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    val tVal = lastDigit.digitToInt()
                    for (i in 0 until 100) {
                        val pair = i.toString().padStart(2, '0')
                        candidates.add("${pair[0]}$tVal${pair[1]}" to amount)
                    }
                }
            }
            "\u1021\u1001\u103d" -> for (a in 0..9) {
                // Ninety triples aba with a different from b, such as "010".
                for (b in 0..9) {
                    if (a != b) BrokerTotals.addCandidate(amount, "$a$b$a", candidates)
                }
            }
            "\u1021\u1015\u102b" -> {
                // Last character of n; keeps every string from "000" to "999" containing it, which
                // is 1000 minus the 729 that lack it, so 271 strings.
                val digit = n.reversed().firstOrNull()
                if (digit != null && digit.isDigit()) {
                    for (s in 0..999) {
                        val s3 = s.toString().padStart(3, '0')
                        if (s3.contains(digit)) {
                            BrokerTotals.addCandidate(amount, s3, candidates)
                        }
                    }
                }
            }
            "\u1005\u102f\u1036\u1019" -> {
                // The 25 pairs of an even then an odd digit.
                for (a in listOf('0','2','4','6','8')) {
                    for (b in listOf('1','3','5','7','9')) {
                        BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u1011\u102d\u1015\u103a" -> {
                // Last digit t of n is put first, giving "t00" through "t99", 100 pairs.
                val lastDigit = n.filter { it.isDigit() }.lastOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    val tVal = lastDigit.digitToInt()
                    for (i in 0 until 100) {
                        val tail = i.toString().padStart(2, '0')
                        candidates.add("$tVal$tail" to amount)
                    }
                }
            }
            "\u1015\u102b\u101d\u102b" -> {
                // Ignores n; ten fixed strings whose second digit is the first plus five, mod 10.
                for (s in listOf("05","16","27","38","49","50","61","72","83","94")) {
                    BrokerTotals.addCandidate(amount, s, candidates)
                }
            }
            "\u1019\u1005\u102f\u1036" -> {
                // The 25 pairs of an odd then an even digit.
                for (a in listOf('1','3','5','7','9')) {
                    for (b in listOf('0','2','4','6','8')) {
                        BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u1019\u1015\u1030\u1038" -> {
                // The five odd doubles "11" to "99".
                for (a in listOf('1','3','5','7','9')) {
                    BrokerTotals.addCandidate(amount, "$a$a", candidates)
                }
            }
            "\u1021\u1000\u1015\u103a" -> {
                // Needs exactly one '/' in n. For "12/34", u of 1 and v of 3 give "13" directly
                // and "31" through addCandidate; an equal pair such as "1/1" gives only "11",
                // through addCandidate.
                val parts = n.split('/')
                if (parts.size == 2) {
                    val uDigits = parts[0].filter { it.isDigit() }.toSet()
                    val vDigits = parts[1].filter { it.isDigit() }.toSet()
                    if (uDigits.isNotEmpty() && vDigits.isNotEmpty()) {
                        for (u in uDigits) {
                            for (v in vDigits) {
                                if (u != v) {
                                    candidates.add("$u$v" to amount)
                                    BrokerTotals.addCandidate(amount, "$v$u", candidates)
                                } else {
                                    BrokerTotals.addCandidate(amount, "$u$v", candidates)
                                }
                            }
                        }
                    }
                }
            }
            "\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038" -> for (a in 0..9) {
                // Ninety triples baa with a different from b, such as "100".
                for (b in 0..9) {
                    if (a != b) BrokerTotals.addCandidate(amount, "$b$a$a", candidates)
                }
            }
            "\u1001\u103d\u1031\u1015\u1030\u1038" -> {
                // Like the pair branch above but doubles are kept, so k distinct digits give k
                // times k strings; "12" gives "11", "12", "21" and "22".
                val digits = n.filter { it.isDigit() }.toSet()
                for (a in digits) {
                    for (b in digits) {
                        BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a" -> {
                // Same even-digit pattern as the branch at 347: "ad" directly and "da" through
                // addCandidate.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('0','2','4','6','8')) {
                        candidates.add("$a$lastDigit" to amount)
                        BrokerTotals.addCandidate(amount, "$lastDigit$a", candidates)
                    }
                }
            }
            "\u1005\u102f\u1036\u1005\u102f\u1036" -> {
                // The 25 pairs with both digits even.
                for (a in listOf('0','2','4','6','8')) {
                    for (b in listOf('0','2','4','6','8')) {
                        BrokerTotals.addCandidate(amount, "$a$b", candidates)
                    }
                }
            }
            "\u1005\u102f\u1036\u1015\u1030\u1038" -> {
                // The five even doubles "00" to "88".
                for (a in listOf('0','2','4','6','8')) {
                    BrokerTotals.addCandidate(amount, "$a$a", candidates)
                }
            }
            "\u1011\u103d\u102d\u102f\u1004\u103a" -> for (i in 0..9) {
                // Ignores n; the ten triples "000" to "999".
                candidates.add("$i$i$i" to amount)
            }
            "\u1014\u1000\u1039\u1001\u1010\u103a" -> {
                // Ignores n; ten fixed two-digit strings.
                for (s in listOf("07","18","24","35","42","53","69","70","81","96")) {
                    BrokerTotals.addCandidate(amount, s, candidates)
                }
            }
            "\u1005\u102f\u1036\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a" -> {
                // Last character d of n, then "d0", "d2", "d4", "d6" and "d8" through
                // addCandidate.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('0','2','4','6','8')) {
                        BrokerTotals.addCandidate(amount, "$lastDigit$a", candidates)
                    }
                }
            }
            "\u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1000\u1015\u103a" -> {
                // Last character d of n, then "0d", "2d", "4d", "6d" and "8d" through
                // addCandidate.
                val lastDigit = n.reversed().firstOrNull()
                if (lastDigit != null && lastDigit.isDigit()) {
                    for (a in listOf('0','2','4','6','8')) {
                        BrokerTotals.addCandidate(amount, "$a$lastDigit", candidates)
                    }
                }
            }
            "\u101b\u102c\u1015\u103c\u100a\u103a." -> for (i in 1..9) {
                // Starts at 1, so it gives "100" to "900", nine pairs, and never "000".
                candidates.add("${i}00" to amount)
            }
            else -> {
                // An unmatched keyword still passes a two-character n through, but only with a
                // positive amount, since the guard above lets a fraction-only call reach here.
                if (n.length == 2 && amount > 0) {
                    BrokerTotals.addCandidate(amount, n, candidates)
                }
            }
        }
        // Returning here keeps the reverse and three-character rules below for calls with no
        // keyword.
        return candidates
    }

    // Reverse needs exactly three characters and a positive amount; length counts characters, not
    // digits.
    if (reverse && n.length == 3 && amount > 0) {
        // The set drops repeated orderings, so "123" gives six strings, "112" three and "111" one.
        val perms = permutations(n.toList()).map { it.joinToString("") }.toSet()
        // With a fraction, only n as typed keeps the full amount; amount 100 and fraction 50 on
        // "123" give "123" at 100 and the other five orderings at 50 each.
        if (fraction > 0) {
            for (p in perms) {
                if (p == n) {
                    BrokerTotals.addCandidate(amount, p, candidates)
                } else {
                    BrokerTotals.addCandidate(fraction, p, candidates)
                }
            }
        } else {
            // Without a fraction, every ordering gets the full amount.
            for (p in perms) {
                BrokerTotals.addCandidate(amount, p, candidates)
            }
        }
    } else if (n.length == 3 && amount > 0) {
        BrokerTotals.addCandidate(amount, n, candidates)
    }

    return candidates
}

/**
 * Returns every distinct ordering of the characters as a set of lists, built recursively with no
 * caching.
 */
fun permutations(list: List<Char>): Set<List<Char>> {
    // Base case: one empty ordering, so the loop below has something to append to.
    if (list.isEmpty()) return setOf(emptyList())
    val result = mutableSetOf<List<Char>>()
    for (i in list.indices) {
        // List minus an element removes only its first occurrence, so for "112" both picks of '1'
        // leave "12"; their repeated results collapse in the set to "112", "121" and "211".
        val remaining = list - list[i]
        for (perm in permutations(remaining)) {
            // The chosen character goes at the end of each shorter ordering, not the front.
            result.add(perm + list[i])
        }
    }
    return result
}
