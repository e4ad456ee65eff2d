package com.valbetia.admin

import android.content.Context
import unnamed.BreakStore
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.DebtStore
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/**
 * The books the account, ledger, overview, break and broker tests start from, stored through the app's stores:
 * sales times Morning (t1) and Evening (t2), both 10 %, x80, neighbours x10; agent "Agent A" (c1, 10 %) with
 * 123=500, 321=200, 555=300 on [DATE] in the morning; Morning's winning number 123; Morning current.
 */
internal object BooksSeed {
    const val DATE = "2024-05-01"

    val prefs get() = Screens.context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)

    fun seed() {
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        CommissionActivity.commissionCache.clear()
        DebtStore.loaded = false; DebtStore.commissionDebts.clear()
        BreakStore.loaded = false; BreakStore.brokerNames.clear(); BreakStore.records.clear()
        SalesTimes.saveSalesTimes(
            Screens.context,
            listOf(SalesTime("t1", "Morning", 10.0, 80, 10, 0), SalesTime("t2", "Evening", 10.0, 80, 10, 0))
        )
        prefs.edit().putString("current_sales_time_id", "t1").putString("selected_date", DATE).apply()
        CommissionRepository.saveCommissionCards(listOf(Commission("c1", "Agent A", "", "10", "0")))
        sell("c1", DATE, "t1", "123" to 500, "321" to 200, "555" to 300)
        winning("""{"t1":"123"}""")
    }

    fun sell(agent: String, date: String, timeId: String, vararg entries: Pair<String, Int>) {
        val block = SubmissionBlock(
            entries.joinToString(" ") { "${it.first}=${it.second}" },
            entries.sumOf { it.second },
            entries.map { SubmissionEntry(it.first, it.second, false) }
        )
        CommissionStore.addSubmission(agent, arrayListOf(block), date, timeId)
    }

    fun winning(json: String) {
        Screens.context.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE).edit()
            .putString("winning_numbers", json).apply()
    }
}
