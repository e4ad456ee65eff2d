/*
 * Runs one of several click actions chosen by kind. Its two inputs arrive untyped as p1 and p2 and
 * are cast on use. The actions play click feedback, forward a string to a save function, copy a
 * count summary to the clipboard, or write to Compose states.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.ToneGenerator
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class MultiActionLambda(
    /** Selects which action [invoke] runs. */
    private val kind: Int,
    private val p1: Any?,
    private val p2: Any?,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Each feedback call has its own try, so a failing sound effect does not stop the
                // tone, and neither failure reaches the caller.
                try {
                    (p1 as View).playSoundEffect(SoundEffectConstants.CLICK)
                } catch (_: Throwable) {
                }
                try {
                    (p2 as ToneGenerator).startTone(24, 20)
                } catch (_: Throwable) {
                }
            }
            1 -> {
                val save = p1 as (String) -> Unit
                val startBreak = p2 as String
                save(startBreak)
            }
            2 -> {
                val context = p2 as Context
                val pairs = p1 as List<Pair<String, Int>>
                // An empty list leaves the clipboard untouched and only shows the other toast.
                if (pairs.isNotEmpty()) {
                    // For [("a", 2), ("b", 1500)] the text is "a 2", then "b 1500", then a blank
                    // line, then the label and the total 1502. The total uses grouping separators
                    // from the default locale.
                    val total = pairs.sumOf { pair -> pair.second }
                    val text = buildString {
                        pairs.forEach { pair ->
                            val name = pair.first
                            val count = pair.second
                            append(name).append(" ").append(count).append('\n')
                        }
                        append('\n').append("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 ").append("%,d".format(total))
                    }
                    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("left_break_copy", text))
                    Toast.makeText(context, "\u1000\u1031\u102c\u103a\u1015\u102e \u101a\u1030\u1015\u102e\u1038\u1015\u102b\u1015\u102e", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u101b\u1014\u103a \u1005\u102c\u101b\u1004\u103a\u1038\u1019\u101b\u103e\u102d\u1015\u102b", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                (p2 as MutableState<String?>).value = p1 as String?
            }
            // Sets the string state to "all" and the boolean state to false.
            4 -> {
                (p1 as MutableState<String>).value = "all"
                (p2 as MutableState<Boolean>).value = false
            }
            else -> {
                (p2 as MutableState<Any?>).value = p1
            }
        }
    }
}
