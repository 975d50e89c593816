/*
 * Holds named control-byte constants and builds short printer command sequences for bold and
 * underline; each call returns a new three-byte array that the caller sends.
 */
package xyz.be.merchant.data.utils

object PrinterUtil {
    val ESC: Byte = 0x1B
    val FS: Byte = 0x1C
    val GS: Byte = 0x1D
    val DLE: Byte = 0x10
    val EOT: Byte = 0x04
    val ENQ: Byte = 0x05
    val SP: Byte = 0x20
    val HT: Byte = 0x09
    val LF: Byte = 0x0A
    val CR: Byte = 0x0D
    val FF: Byte = 0x0C
    val CAN: Byte = 0x18

    fun boldOff(): ByteArray = byteArrayOf(ESC, 0x45, 0x00)

    fun boldOn(): ByteArray = byteArrayOf(ESC, 0x45, 0x0F)

    fun underlineOff(): ByteArray = byteArrayOf(ESC, 0x2D, 0x00)

    /**
     * All three underline commands share the ESC 0x2D prefix and differ only in the last byte: 0
     * off, 1 one-dot width, 2 two-dot width.
     */
    fun underlineWithOneDotWidthOn(): ByteArray = byteArrayOf(ESC, 0x2D, 0x01)

    fun underlineWithTwoDotWidthOn(): ByteArray = byteArrayOf(ESC, 0x2D, 0x02)
}
