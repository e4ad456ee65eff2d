/*
 * Builds two no-argument click actions. One copies ledger lines to the clipboard as plain text,
 * followed by a blank line and a total line. The other writes a profit-loss figure and its time id
 * to private shared preferences. Each action confirms with a short toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * Entries with zero or negative amounts are dropped, so ("12", 0) is omitted. The total is printed
 * as passed in and is not recomputed from the lines kept.
 */
fun LedgerClipboardAction(
    context: Context,
    entries: List<Pair<String, Int>>,
    total: Int
) = {

    val sb = StringBuilder()

    entries.filter { it.second > 0 }
        .forEach { sb.appendLine("${it.first} ${it.second}") }

    sb.appendLine()
    sb.appendLine("စုစုပေါင်း = $total")

    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("ledger", sb.toString())

    clipboard.setPrimaryClip(clip)

    Toast.makeText(context, "ကော်ပီ ယူပီးပါပီ", Toast.LENGTH_SHORT).show()
}

/**
 * Each call overwrites the single stored pair of values.
 */
fun SaveProfitLossAction(
    context: Context,
    timeId: String,
    profitLoss: Int
) = {
    context.getSharedPreferences("BreakProfitLossPrefs", Context.MODE_PRIVATE).edit()
        .putInt("profitLoss", profitLoss)
        .putString("timeId", timeId)
        .apply()

    Toast.makeText(context, "သိမ်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
}
