/*
 * Records one day's commission result as a receivable or payable row for a commission id. It
 * formats the selected date, removes the first stored row for that date and sales time, then
 * appends a new row and saves the store, so the new result takes the earlier one's place.
 */
package unnamed

import java.time.LocalDate
import java.util.ArrayList
import kotlin.math.abs

class SaveCommissionAction(
    val isReceivable: Boolean,
    val amount: Int,
    val commissionType: String,
    val clock: AppState,
    val commissionId: String,
    /** The sales time the result belongs to (the card's picked time). */
    val timeId: String = AppState.currentSalesTimeId
) {
    fun run() {
        if (!isReceivable || amount == 0 || commissionType.isBlank()) return
        // The sign picks the direction and only the magnitude is stored, so -500 becomes a payable
        // row of 500.
        val type = if (amount > 0) "receivable" else "payable"
        val absAmount = abs(amount)
        val selectedDate = LocalDate.parse(AppState.selectedDate)
        // The label is day.month.year with zero padding, so day 5 of month 3 starts "05.03.".
        val date = String.format("%02d.%02d.%04d", selectedDate.dayOfMonth, selectedDate.monthValue, selectedDate.year)
        val index = CommissionDebtStore.getDebts(commissionId).indexOfFirst {
            it.date == date && it.timeOfDay == timeId
        }
        if (index >= 0) CommissionDebtStore.removeDebt(index, commissionId)
        val tid = timeId
        CommissionDebtStore.ensureLoaded()
        val debts = CommissionDebtStore.commissionDebts
        // An id with no rows yet gets an empty list registered in the map before the add.
        val entries = debts[commissionId] ?: ArrayList<ReceivableEntry>().also { debts[commissionId] = it }
        entries.add(ReceivableEntry(date, tid, type, absAmount, false))
        CommissionDebtStore.save()
    }
}

/** SaveCommissionAction's names for the debt store and its rows. */
typealias CommissionDebtStore = DebtStore
typealias ReceivableEntry = DebtEntry
