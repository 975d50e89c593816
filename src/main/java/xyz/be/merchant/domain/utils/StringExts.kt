package xyz.be.merchant.domain.utils

import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

// Vietnamese mobile number: 0 or +84, then 9 digits
private val PHONE_REGEX = Regex("^(0|\\+84)[0-9]{9}$")

private val DATE_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd"
)

fun String.isValidEmail(): Boolean = EMAIL_REGEX.matches(trim())

fun String.isValidPhoneNumber(): Boolean = PHONE_REGEX.matches(trim())

fun String.isValidLoginName(): Boolean = isValidEmail() || isValidPhoneNumber()

fun String.isValidPassword(): Boolean = isNotBlank()

fun String.removeAccent(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
        .replace('đ', 'd').replace('Đ', 'D')

fun String.containsForVIEN(other: String, ignoreCase: Boolean): Boolean =
    removeAccent().contains(other.removeAccent(), ignoreCase)

/**
 * Times without a zone are read in [zone]; a trailing Z or offset wins.
 */
private fun String.parseDate(zone: TimeZone): Date? = DATE_PATTERNS.asSequence().mapNotNull {
    try {
        SimpleDateFormat(it, Locale.ENGLISH).apply { timeZone = zone; isLenient = false }.parse(trim())
    } catch (e: ParseException) {
        null
    }
}.firstOrNull()

fun String.toDate(): Date = parseDate(TimeZone.getDefault()) ?: throw ParseException(this, 0)

/**
 * Falls back to the current time, so one bad timestamp does not fail a whole order list.
 */
fun String.toDateUTC(): Date = parseDate(TimeZone.getTimeZone("UTC")) ?: Date()

/**
 * Word-wraps for the monospaced receipt; words longer than maxChars are broken.
 */
fun wrap(text: String, maxChars: Int): List<String> {
    val lines = ArrayList<String>()
    var line = ""
    text.split(Regex("\\s+")).filter { it.isNotEmpty() }.flatMap { it.chunked(maxChars) }.forEach { word ->
        if (line.isEmpty()) line = word
        else if (line.length + 1 + word.length <= maxChars) line += " $word"
        else {
            lines.add(line)
            line = word
        }
    }
    if (line.isNotEmpty()) lines.add(line)
    return lines
}
