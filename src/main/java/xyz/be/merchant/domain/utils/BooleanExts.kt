/*
 * Converts true to 1 and false to 0. Int.toBoolean in NumberExts maps these two values back.
 */
package xyz.be.merchant.domain.utils

fun Boolean.toInt() = if (this) 1 else 0
