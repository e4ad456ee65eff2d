package unnamed

import com.valbetia.admin.SalesTime

/** Commission % and payout multiplier of a sales time, 10 % and 80 when there is none (as the estimators use). */
class CommissionSettings(private val salesTime: SalesTime?) {
    fun commission(): Double = salesTime?.commission ?: 10.0

    fun multiplier(): Int = salesTime?.multiplier ?: 80

    fun commissionPercent(): Double = commission()

    fun payoutRate(): Int = multiplier()
}
