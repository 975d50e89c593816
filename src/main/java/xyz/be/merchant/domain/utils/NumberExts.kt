/*
 * Number formatting helpers: currency strings with a separator every three digits plus a unit
 * suffix, thousands shortened with K, two-field time strings and Int to Boolean.
 */
package xyz.be.merchant.domain.utils

import xyz.be.merchant.domain.defines.Constants

// inserts a dot before every group of three digits and appends the currency sign
fun formatDigitsWithDots(value: String): String {
    // The lookahead matches each digit followed by a multiple of three digits up to the end, so
    // 1234567 gets a separator after the 1 and after the 4.
    return Regex("([0-9])(?=([0-9]{3})+(?![0-9]))").replace(value, "$1" + Constants.CURRENCY_SEPARATOR) + Constants.CURRENCY_UNIT
}

/**
 * Divides by Constants.MILIS_OF_SECOND to get seconds and then splits them into minutes and
 * seconds. Minutes are not wrapped at 60.
 */
fun Long.convertToTimeString(): String {
    return String.format(
        "%02d:%02d",
        this / Constants.MILIS_OF_SECOND / 60,
        this / Constants.MILIS_OF_SECOND % 60
    )
}

fun Int.formatCurrency(): String =
    formatDigitsWithDots(value = this.toString())

/**
 * Integer division truncates, so 1999 gives 1K and 999 gives 0K.
 */
fun Int.toShortCurrencyString(): String = "${this / 1000}K"

fun Long.formatCurrency(): String =
    formatDigitsWithDots(value = this.toString())

fun Double.formatCurrency(): String =
    formatDigitsWithDots(Math.round(this).toString())

/**
 * For example, 125 gives 02:05, and values of 6000 or more give three-digit minutes.
 */
fun Int.convertToTimeString(): String {
    return String.format(
        "%02d:%02d",
        (this / 60),
        (this % 60)
    )
}

/**
 * Only positive values are true, so zero and negative values are false.
 */
fun Int.toBoolean() = this > 0
