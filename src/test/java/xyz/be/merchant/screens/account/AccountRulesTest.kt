/*
 * Checks the string and number helpers used by the account screens: email, phone and login-name
 * validation, accent removal, accent-blind search, UTC date parsing, line wrapping and currency
 * formatting. Each assertion pairs a fixed input with its expected output, so a failing line
 * points to the exact rule that changed.
 */
package xyz.be.merchant.screens.account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import xyz.be.merchant.domain.utils.containsForVIEN
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.domain.utils.isValidEmail
import xyz.be.merchant.domain.utils.isValidLoginName
import xyz.be.merchant.domain.utils.isValidPhoneNumber
import xyz.be.merchant.domain.utils.removeAccent
import xyz.be.merchant.domain.utils.toDateUTC
import xyz.be.merchant.domain.utils.wrap

class AccountRulesTest {
    @Test
    fun loginNameRules() {
        // The padded address passes, so surrounding spaces are tolerated, while the address with a
        // bare domain fails.
        assertTrue(" merchant@example.com ".isValidEmail())
        assertFalse("merchant@example".isValidEmail())
        assertTrue("0912345678".isValidPhoneNumber())
        assertTrue("+84912345678".isValidPhoneNumber())
        // A number is valid only with a leading 0 or with +84; the country code without the plus
        // fails, and so does a nine-digit local number.
        assertFalse("84912345678".isValidPhoneNumber())
        assertFalse("091234567".isValidPhoneNumber())
        assertTrue("0912345678".isValidLoginName() && "a@b.vn".isValidLoginName())
        assertFalse("merchant".isValidLoginName())
    }

    @Test
    fun textAndDateRules() {
        assertEquals("Pho Ha Dong Da", "Phở Hà Đống Đa".removeAccent())
        assertTrue("Bún Chả Hà Nội".containsForVIEN("bun cha", true))
        assertFalse("Bún Chả".containsForVIEN("bun cha", false))
        assertEquals(0L, "1970-01-01T00:00:00.000Z".toDateUTC().time)
        // The space-separated form is also read as UTC, so one hour past the epoch is 3,600,000
        // ms.
        assertEquals(3_600_000L, "1970-01-01 01:00:00".toDateUTC().time)
        val before = System.currentTimeMillis()
        // Unparseable text does not throw; it gives a date no earlier than the moment before the
        // call.
        assertTrue("not a date".toDateUTC().time >= before)
        // At width 6 the double space collapses and "Phở bò" fills a line exactly, "tái" stands
        // alone, and the eight-letter word is cut into 6 and 2.
        assertEquals(listOf("Phở bò", "tái", "abcdef", "gh"), wrap("Phở  bò tái abcdefgh", 6))
        // Thousands are grouped with dots, and the đồng sign follows the number with no space.
        assertEquals(listOf("12.345₫", "123.456.789₫"), listOf(12345.0, 123456789.0).map { it.formatCurrency() })
    }
}
