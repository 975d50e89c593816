/*
 * Date helpers built on Calendar and SimpleDateFormat: shifting a date by a calendar field,
 * formatting day/month/year and 24-hour time, and checking whether a date falls today or yesterday
 * in the default time zone. The formatters use Locale.ENGLISH so the output does not vary with the
 * device locale.
 */
package xyz.be.merchant.domain.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * An alias for Calendar.MINUTE, meant as the field argument of Date.add.
 */
const val TF_MINUTE = Calendar.MINUTE

/**
 * The receiver is only read, and the shifted time comes back as a Date from the calendar. For
 * example, add(TF_MINUTE, 90) on 10:00 gives 11:30.
 */
fun Date.add(field: Int, amount: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(field, amount)
    return cal.time
}

fun Date.formatDDMMYYYY(): String {
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    return sdf.format(this)
}

fun Date.formatHHMM(): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    return sdf.format(this)
}

/**
 * Joins the two formats with a comma and a space, giving dd/MM/yyyy, HH:mm.
 */
fun Date.formatDDMMYYYHHMM(): String {
    return formatDDMMYYYY() + ", " + formatHHMM()
}

/**
 * Day of year, year and era must all match, so the same calendar day in an earlier year does not
 * count as today.
 */
fun Date.isToday(): Boolean {
    val instanceCalendar = Calendar.getInstance()
    val givenDateCalendar = Calendar.getInstance()
    givenDateCalendar.time = this
    return (instanceCalendar.get(Calendar.DAY_OF_YEAR) == givenDateCalendar.get(Calendar.DAY_OF_YEAR) &&
            (instanceCalendar.get(Calendar.YEAR) == givenDateCalendar.get(Calendar.YEAR)) &&
            (instanceCalendar.get(Calendar.ERA) == givenDateCalendar.get(Calendar.ERA)))
}

/**
 * Uses the same three-field comparison as isToday, but against a calendar moved one day back from
 * now.
 */
fun Date.isYesterday(): Boolean {
    val instanceCalendar = Calendar.getInstance()
    // step back one day so that year boundaries are handled
    instanceCalendar.add(Calendar.DAY_OF_YEAR, -1)
    val givenDateCalendar = Calendar.getInstance()
    givenDateCalendar.time = this
    return (instanceCalendar.get(Calendar.DAY_OF_YEAR) == givenDateCalendar.get(Calendar.DAY_OF_YEAR) &&
            (instanceCalendar.get(Calendar.YEAR) == givenDateCalendar.get(Calendar.YEAR)) &&
            (instanceCalendar.get(Calendar.ERA) == givenDateCalendar.get(Calendar.ERA)))
}
