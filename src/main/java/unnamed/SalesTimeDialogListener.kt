/*
 * Handles the clicks of two dialogs for a sales time. With kind 0, the options list opens the edit
 * screen for item 0 or a delete confirmation for item 1. The confirmation's positive button uses a
 * new listener with kind 1, which falls into the deleting branch. Deletion removes every stored
 * sales time whose timeId matches, saves the rest and asks the activity to reload its list.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

import com.valbetia.admin.AddSalesTimeActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.SalesTimeActivity

class SalesTimeDialogListener(
    val activity: SalesTimeActivity,
    val salesTime: SalesTime,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                when (which) {
                    0 -> {
                        val intent = Intent(activity, AddSalesTimeActivity::class.java)
                        // The sales time is passed as an extra, so the add screen opens prefilled
                        // for editing.
                        intent.putExtra("SALES_TIME", salesTime)
                        activity.startActivity(intent)
                    }
                    1 -> {
                        AlertDialog.Builder(activity)
                            .setTitle("အတည်ပြုချက်")
                            .setMessage("${salesTime.timeName} ကို ဖျက်မှာ သေချာပါသလား?")
                            .setPositiveButton("ဖျက်မည်", SalesTimeDialogListener(activity, salesTime, 1))
                            .setNegativeButton("မဖျက်ပါ", null)
                            .show()
                    }
                }
                // The options dialog is dismissed after either choice, and after any other index.
                dialog?.dismiss()
            }
            else -> {
                val timeId = salesTime.timeId
                val allItems = SalesTimes.loadSalesTimes(activity)
                val filtered = ArrayList<SalesTime>()
                // Matching by timeId removes every entry with that id, not only the first one.
                for (item in allItems) {
                    if (item.timeId != timeId) filtered.add(item)
                }
                SalesTimes.saveSalesTimes(activity, filtered)
                // The screen is reloaded after saving, so it reads the list that no longer has the
                // deleted item.
                activity.loadSalesTimes()
                Toast.makeText(activity, "ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
