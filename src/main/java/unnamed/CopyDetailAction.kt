/*
 * Builds a text summary of one customer's sales, payments, winnings and profit or loss for the
 * selected date and time slot. Copies it to the clipboard as plain text, then confirms with a
 * short toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

class CopyDetailAction(
    private val context: Context,
    private val timeSlot: String,
    private val customerName: String,
    private val totalSales: Int,
    private val paidAmount: Int,
    private val debtAmount: Int,
    private val winningNumber: String,
    private val winCount: Int,
    private val profit: Int,
    private val showWinning: Boolean,
    appState: AppState,
    extraCount: Int,
    private val betCount: Int,
    private val winAmount: Int,
    private val winTimes: Int
) : () -> Unit {
    override fun invoke() {
        val allTimes = SalesTimes.load(context)
        // The name falls back to "ALL" both for the "all" slot and for an id that matches no
        // loaded time.
        val timeName =
            if (timeSlot == "all") "ALL"
            else allTimes.firstOrNull { it.timeId == timeSlot }?.timeName ?: "ALL"

        val dateStr = AppState.getSelectedDate()

        val builder = StringBuilder()

        // ---------------- HEADER ----------------
        builder.appendLine("\uD83D\uDCC5 $dateStr ( $timeName )")
        // showWinning adds the winning number to the header and also picks the detailed win lines
        // further down.
        if (showWinning) {
            builder.appendLine("\n\uD83C\uDF89 ထွက်ဂဏန်း – $winningNumber")
        }

        // ---------------- CUSTOMER ----------------
        builder.appendLine("\n\uD83D\uDC64 အမည် – $customerName")
        // "%,d" groups digits, so 1234567 prints as "1,234,567" (the separator follows the default
        // locale).
        builder.appendLine("\n\uD83D\uDCB0 စုစုပေါင်း ထိုးကြေး – ${"%,d".format(totalSales)} Ks")
        builder.appendLine("\n\uD83D\uDCB8 ကော်မရှင်ခ – ${"%,d".format(paidAmount)} Ks")
        builder.appendLine("\uD83E\uDDFE ကော်နှုတ်ပီး – ${"%,d".format(debtAmount)} Ks")

        if (showWinning) {
            builder.appendLine(
                "\n\uD83C\uDFAF ပေါက်ဂဏန်း ( ဒဲ့ ) – ${"%,d".format(winCount)} Ks ( $betCount ဘိုး )"
            )
            builder.appendLine("\n\uD83C\uDFC6 တွတ်                        ${"%,d".format(winAmount)} ( $winTimes ဘိုး )")
        } else {
            builder.appendLine("\n\uD83C\uDFAF ပေါက်ဂဏန်း ( ဒဲ့ ) – မပါ")
        }

        builder.appendLine("\n=====================")

        // The sign picks the label and the absolute value is printed, so -2500 shows the loss
        // label with "2,500 Ks".
        val profitLabel = if (profit >= 0) "\uD83D\uDCC8 အမြတ်" else "\uD83D\uDCC9 အရှုံး"
        // append, not appendLine, so the copied text ends without a trailing newline.
        builder.append("$profitLabel – ${"%,d".format(kotlin.math.abs(profit))} Ks")

        val clip = ClipData.newPlainText("customer-detail", builder.toString())
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(clip)

        Toast.makeText(context, "ကော်ပီ ယူပြီးပါပီ။", Toast.LENGTH_SHORT).show()
    }
}
