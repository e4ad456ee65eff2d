package unnamed

import android.content.Context

import com.valbetia.admin.CommissionActivity

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The date the report and calculator screens keep in their state: ISO (yyyy-MM-dd), the form the stores use. */
object DateFormatProvider {
    val appDateFormatter: DateTimeFormatter
        get() = CompatUtils.isoDateFormatter()

    fun dateFormatter(): DateTimeFormatter = CompatUtils.isoDateFormatter()
}

/** The date the screens show: dd.MM.yyyy. */
object DisplayDateFormats {
    fun displayFormatter(): DateTimeFormatter = DateUtils.displayFormatter
}

/** The date a filter hands on: the stored (ISO) form. */
object DateFormats {
    fun formatDate(date: LocalDate): String = DateUtils.toIsoString(date)
}

/** (agent name, payout) of the top-payout chart. */
typealias AgentPayoutStat = Map.Entry<String, Number>

fun getNextDay(date: LocalDate): LocalDate = CompatUtils.nextDay(date)

fun getDefaultMultiplier(context: Context): Int = SalesTimes.defaultMultiplier(context)

/** The agents (commission cards) loaded in memory. */
val CommissionActivity.Companion.commissionList: ArrayList<Commission>
    get() = CommissionActivity.commissionCache
