/*
 * Shared constants: milliseconds per second, plus currency symbol and separator.
 */
package xyz.be.merchant.domain.defines

object Constants {

    const val MILIS_OF_SECOND = 1000

    const val CURRENCY_UNIT = "₫"

    const val CURRENCY_SEPARATOR = "."
}
