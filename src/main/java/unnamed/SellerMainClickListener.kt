/*
 * Handles clicks on the seller main screen by the index given at construction. Index 0 pastes
 * clipboard text, 1 opens a date picker, 2 picks the current sales time, 3 opens commissions, 4 to
 * 8 start other screens, and any other index opens seller settings. Indices 1 and 2 read the
 * seller_settings_prefs preferences, and 3 checks that sales times exist before going on.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valbetia.admin.AccountActivity
import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.LedgerActivity
import com.valbetia.admin.OverviewActivity
import com.valbetia.admin.ReportActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.SellerMainActivity
import com.valbetia.admin.SellerSettingsActivity
import java.time.LocalDate

class SellerMainClickListener(val activity: SellerMainActivity, val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                try {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // takeIf guards against a clip with no items, so getItemAt(0) is never called
                    // on an empty clip. coerceToText turns non-text items into text, and a null
                    // result becomes "".
                    val currentClipboard = clipboard.primaryClip?.takeIf { it.itemCount > 0 }
                    val text = currentClipboard?.getItemAt(0)?.coerceToText(activity)?.toString() ?: ""
                    if (text.isBlank()) {
                        Toast.makeText(activity, "Clipboard is empty.", Toast.LENGTH_SHORT).show()
                    } else if (CommissionRepository.parseBetText(text).successfulItems.isNotEmpty()) {
                        activity.pasteClipboardData()
                    } else {
                        Toast.makeText(activity, "No valid data in clipboard.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Any exception from reading, parsing or pasting becomes a toast with its
                    // message, rather than crashing the click.
                    Toast.makeText(activity, "Error: " + e.message, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val prefs =
                    activity.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                // The stored date defaults to today and must be in LocalDate's ISO form, because
                // LocalDate.parse throws on anything else and nothing here catches it.
                val current = prefs.getString(
                    "selected_date",
                    null
                ) ?: LocalDate.now().toString()
                val now = LocalDate.parse(current)
                DatePickerDialog(
                    activity,
                    DatePickerListener(activity, 1),
                    now.year,
                    now.monthValue - 1,
                    now.dayOfMonth
                ).show()
            }
            2 -> {
                val salesTimes = SalesTimes.loadSalesTimes(activity)
                // With no sales times, only a toast is shown and no dialog opens.
                if (salesTimes.isEmpty()) {
                    Toast.makeText(activity, "ရောင်းချိန် setting မှာ အချိန်ထည့်ပါ", Toast.LENGTH_SHORT).show()
                } else {
                    val items: Array<CharSequence?> = salesTimes.map { salesTime: SalesTime -> salesTime.timeName }.toTypedArray<CharSequence?>()
                    val prefs =
                        activity.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                    val currentId =
                        prefs.getString("current_sales_time_id", "") ?: ""
                    // Checks the saved id's row, and falls back to the first row when it is not
                    // found, including the default "". For example, with ids [a,b,c], a saved "b"
                    // gives 1 and a saved "x" gives 0.
                    val checkedItem = salesTimes.indexOfFirst { salesTime -> salesTime.timeId == currentId }.takeIf { it >= 0 } ?: 0
                    // SellerDialogClickListener gets the same list the labels came from, so a
                    // tapped index matches its sales time. The button with a null listener only
                    // closes the dialog.
                    AlertDialogBuilder(activity).setTitle("ရောင်းချိန် ရွေးပါ").setSingleChoiceItems(
                        items, checkedItem, SellerDialogClickListener(activity, salesTimes)
                    ).setPositiveButton("ပယ်ဖျက်", null as DialogInterface.OnClickListener?).show()
                }
            }
            3 -> {
                val sellerSalesTimes = SalesTimes.loadSalesTimes(activity)
                // With no sales times, this sends the user to settings instead of the commission
                // screen.
                if (sellerSalesTimes.isEmpty()) {
                    Toast.makeText(activity, "ရောင်းချိန်သတ်မှတ်ပါ", Toast.LENGTH_SHORT).show()
                    activity.startActivity(
                        Intent(activity, SellerSettingsActivity::class.java)
                    )
                } else {
                    activity.startActivity(
                        Intent(activity, CommissionActivity::class.java)
                    )
                }
            }
            4 -> {
                activity.startActivity(
                    Intent(activity, LedgerActivity::class.java)
                )
            }
            5 -> {
                activity.startActivity(
                    Intent(activity, OverviewActivity::class.java)
                )
            }
            6 -> {
                activity.startActivity(
                    Intent(activity, AccountActivity::class.java)
                )
            }
            7 -> {
                activity.startActivity(
                    Intent(activity, ReportActivity::class.java)
                )
            }
            8 -> {
                activity.startActivity(
                    Intent(activity, AllVouchersActivity::class.java)
                )
            }
            else -> {
                // Reached for any index not listed above, including negative ones.
                activity.startActivity(
                    Intent(activity, SellerSettingsActivity::class.java)
                )
            }
        }
    }
}
