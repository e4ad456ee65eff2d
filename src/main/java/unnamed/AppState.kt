/*
 * Gives the app one shared place for settings and per-screen UI state. The companion keeps the
 * application Context and reads the selected date and current sales time from the
 * "seller_settings_prefs" preferences. It also gathers submissions from CommissionStore for each
 * commission in CommissionActivity.commissionCache. appContext must be set before any preference
 * read or commissionSettings access, because getAppContext throws IllegalStateException while it
 * is null. collectTotals and buildRecords walk the same cache: totals keep only submissions whose
 * timeOfDay matches the current sales time, while records keep every submission.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import com.valbetia.admin.CommissionActivity

import java.time.LocalDate

class AppState {

    companion object {

        @JvmField
        var appContext: Context? = null

        /**
         * Adds up amounts per number across all blocks of the matching submissions, keeping
         * first-seen order. For example, entries 12→100 and 12→50 give 12→150. No date filter is
         * applied here, only the time-of-day match.
         */
        fun collectTotals(): LinkedHashMap<String, Int> {

            val res = linkedMapOf<String, Int>()

            CommissionActivity.commissionCache.forEach { commission ->
                CommissionStore.getSubmissions(commission.commissionId)
                    .filter { it.timeOfDay == getCurrentSalesTimeId() }
                    .forEach { rec ->
                        rec.blocks.flatMap { it.entries }.forEach { entry ->
                            res[entry.number] = (res[entry.number] ?: 0) + entry.amount
                        }
                    }
            }

            return res
        }

        /**
         * Turns each submission into one ListEntry with its commission id and name, date, time of
         * day and total. Entries are copied to SubmissionEntry together with their modified flag,
         * and the order follows the cache and then the store.
         */
        fun buildRecords(): ArrayList<ListEntry> {

            val result = ArrayList<ListEntry>()

            CommissionActivity.commissionCache.forEach { commission ->
                CommissionStore.getSubmissions(commission.commissionId).forEach { rec ->

                    val entries = rec.blocks
                        .flatMap { it.entries }
                        .map { SubmissionEntry(it.number, it.amount, it.modified) }

                    result.add(
                        ListEntry(
                            commission.commissionId,
                            commission.name,
                            rec.date,
                            rec.timeOfDay,
                            rec.total,
                            entries
                        )
                    )

                }
            }

            return result
        }

        /**
         * Falls back to today's ISO date when no date has been picked. DatePickerListener writes
         * this same key.
         */
        fun getSelectedDate(): String {
            return getAppContext()
                .getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                .getString("selected_date", null)
                ?: LocalDate.now().toString()
        }

        /**
         * Returns "" when no sales time has been stored, and the elvis operator also covers the
         * nullable platform return.
         */
        fun getCurrentSalesTimeId(): String {

            return getAppContext()
                .getSharedPreferences(
                    "seller_settings_prefs",
                    Context.MODE_PRIVATE
                )
                .getString("current_sales_time_id", "")
                ?: ""
        }
        fun getAppContext(): Context {
            return appContext
                ?: throw IllegalStateException("AppState.appContext not set")
        }

        // The names the overview and break screens read these by
        // The getters clash on the JVM with the functions of the same name, hence the other JVM names
        @get:JvmName("currentSalesTimeIdValue")
        val currentSalesTimeId: String get() = getCurrentSalesTimeId()

        @get:JvmName("selectedDateValue")
        val selectedDate: String get() = getSelectedDate()

        /**
         * These are plain aliases, so each call reads preferences again or builds a fresh record
         * list.
         */
        fun currentTimeOfDay() = getCurrentSalesTimeId()

        fun currentDate() = getSelectedDate()

        fun records() = buildRecords()

    }
    // ---------------- UI STATE ----------------
    val selectedIndex = mutableStateOf(0)
    fun selectedIndexValue(): Int = selectedIndex.value
    val tabIndex = mutableStateOf(0)
    /**
     * Reads and writes the same state as selectedIndex, so setting it also moves the selection
     * that Compose readers observe.
     */
    var debtVersion: Int
        get() = selectedIndex.value
        set(value) { selectedIndex.value = value }

    val defaultGroup = BlockedNumbersHelper(this, 8)

    val groups = listOf(
        BlockedNumbersHelper(11),
        BlockedNumbersHelper(11)
    )

    /** The selection index (see debtVersion), read by the break screen as a recomposition key. */
    fun revision(): Int = selectedIndex.value

    /** Commission % and payout multiplier of the current sales time. */
    val commissionSettings: CommissionSettings
        get() = CommissionSettings(getAppContext().getSalesTimes().firstOrNull { it.timeId == getCurrentSalesTimeId() })

    /**
     * Each read looks up the sales time whose timeId matches the current id, and passes null to
     * CommissionSettings when none matches.
     */
    val settings: CommissionSettings get() = commissionSettings

    /**
     * The property selectedIndex already has a JVM getter named getSelectedIndex with no
     * parameters, so this function needs another JVM name to avoid a platform declaration clash.
     */
    @JvmName("selectedIndexNumber")
    fun getSelectedIndex(): Int = selectedIndexValue()
}
