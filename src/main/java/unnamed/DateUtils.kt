package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Dates are stored as ISO strings (yyyy-MM-dd) and shown as dd.MM.yyyy. */
object DateUtils {
    val displayFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    val displayDateFormatter: DateTimeFormatter = displayFormatter

    fun toIsoString(date: LocalDate): String = date.toString()
}

object TimeFormats {
    fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
}
