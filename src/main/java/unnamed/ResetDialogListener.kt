/*
 * Handles three click stages of the seller settings reset flow, chosen by mode. Mode 0 reacts to
 * the clicked index: index 0 opens a confirmation whose positive button creates a mode 1 listener,
 * and index 1 opens one that creates a mode 2 listener. Mode 1 deletes submissions and debts for
 * every cached commission, clears BreakStore and two preference files, then finishes the activity.
 * Mode 2 wipes every store and preference file it names, then restarts the app's launch activity
 * and exits the process.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.SellerSettingsActivity

class ResetDialogListener(val activity: SellerSettingsActivity, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val activity = this.activity
        when (this.mode) {
            0 -> {
                if (i == 0) {
                    val builder = AlertDialogBuilder(activity)
                    val dialogParams = builder.params as DialogParams
                    dialogParams.mTitle = "အတည်ပြုချက်"
                    dialogParams.mMessage = "စာရင်းအားလုံး ဖျက်မှာ သေချာပါသလား?"
                    builder.setPositiveButton("ဖျက်မယ်", ResetDialogListener(activity, 1))
                    builder.setNegativeButton("မဖျက်ပါ", null)
                    builder.show()
                } else if (i == 1) {
                    val builder = AlertDialogBuilder(activity)
                    val dialogParams = builder.params as DialogParams
                    dialogParams.mTitle = "အတည်ပြုချက်"
                    dialogParams.mMessage = "အားလုံး ဖျက်ပြီး အသစ်တိုင်း ပြန်စမှာ သေချာပါသလား?"
                    builder.setPositiveButton("ပြန်စမယ်", ResetDialogListener(activity, 2))
                    builder.setNegativeButton("မလုပ်ပါ", null)
                    builder.show()
                }
                // The first dialog is dismissed for every index, even ones that open no
                // confirmation.
                di!!.dismiss()
            }
            1 -> {
                try {
                    // Each commission triggers ensureLoaded, a removal and a full saveToPrefs, so
                    // n cached commissions cause n saves. An empty cache leaves CommissionStore
                    // untouched.
                    val commissions = CommissionActivity.Companion.commissionCache
                    for (commission in commissions) {
                        val id = commission.commissionId
                        CommissionStore.ensureLoaded()
                        CommissionStore.submissions.remove(id)
                        CommissionStore.saveToPrefs()
                    }
                    val commissions2 = CommissionActivity.Companion.commissionCache
                    for (commission2 in commissions2) {
                        val id2 = commission2.commissionId
                        val debtList = DebtStore.getDebts(id2)
                        // Indices are walked from last to first, so a size of 3 removes 2, 1, 0.
                        // Earlier indices stay valid even if removeDebt shifts later entries.
                        for (index in debtList.indices.reversed()) {
                            DebtStore.removeDebt(index, id2)
                        }
                    }
                    BreakStore.brokerNames.clear()
                    BreakStore.records.clear()
                    BreakStore.loaded = true
                    BreakStore.save()
                    // Mode 1 clears only these two preference files; mode 2 clears many more.
                    activity.getSharedPreferences("winning_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().apply()
                    activity.getSharedPreferences("close_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().apply()
                    Toast.makeText(activity, "စာရင်းအားလုံး ဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    // finish runs only if every step above succeeded. Any Exception skips it and
                    // shows its message in a toast instead.
                    activity.finish()
                } catch (e: Exception) {
                    Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                try {
                    // Unlike mode 1, the whole commission cache is emptied, and the stores are
                    // cleared directly rather than once per commission.
                    CommissionActivity.Companion.commissionCache.clear()
                    BreakStore.brokerNames.clear()
                    BreakStore.records.clear()
                    BreakStore.loaded = true
                    BreakStore.save()
                    CommissionStore.submissions.clear()
                    // commit returns only after the write completes, unlike apply, which writes in
                    // the background.
                    activity.getSharedPreferences("commission_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    CommissionStore.loaded = true
                    DebtStore.commissionDebts.clear()
                    activity.getSharedPreferences("debt_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    DebtStore.loaded = true
                    SalesTimes.currentSalesTimeId = null
                    activity.getSharedPreferences("sales_time_store", android.content.Context.MODE_PRIVATE).edit().clear().apply()
                    activity.getSharedPreferences("winning_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("close_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().apply()
                    activity.getSharedPreferences("top_close_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().apply()
                    activity.getSharedPreferences("brake_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    CommissionRepository.saveCommissionCards(emptyList())
                    activity.getSharedPreferences("contacts_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("sales_time_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("close_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("top_close_numbers_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("broker_store", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    activity.getSharedPreferences("commission_cards", android.content.Context.MODE_PRIVATE).edit().clear().commit()
                    // reverse_enabled is set to false rather than removed.
                    activity.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).edit().putBoolean("reverse_enabled", false).apply()
                    // Every key with this prefix is reset to 0 rather than removed, each through
                    // its own editor and apply. For example, break_amount_1_a and break_amount_1_b
                    // both become 0.
                    activity.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).let { p -> p.all.keys.filter { it.startsWith("break_amount_1_") }.forEach { p.edit().putInt(it, 0).apply() } }
                    activity.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).let { p -> p.all.keys.filter { it.startsWith("break_amount_2_") }.forEach { p.edit().putInt(it, 0).apply() } }
                    // These four keys are removed in one editor and committed together.
                    val edit = activity.getSharedPreferences("seller_settings_prefs", android.content.Context.MODE_PRIVATE).edit()
                    edit.remove("current_sales_time_id")
                    edit.remove("selected_date")
                    edit.remove("morning_result_map")
                    edit.remove("evening_result_map")
                    edit.commit()
                    Toast.makeText(activity, "အားလုံး ဖျက်ပြီးပါပြီ။ App ကိုပြန်လည်စတင်နေပါသည်...", Toast.LENGTH_LONG).show()
                    val packageName = activity.packageName
                    val launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName)
                    // makeRestartActivityTask starts the launch activity as the root of a new task
                    // and clears the existing task. The !! throws if the package has no launch
                    // intent, and the catch turns that into a toast.
                    val intent = Intent.makeRestartActivityTask(launchIntentForPackage!!.component)
                    activity.startActivity(intent)
                    // The process exits right after the restart intent is sent, so all in-memory
                    // state of this process is discarded.
                    Runtime.getRuntime().exit(0)
                } catch (e2: Exception) {
                    Toast.makeText(activity, "Error: ${e2.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
