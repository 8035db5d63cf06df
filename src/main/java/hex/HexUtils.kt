package hex

/**
 * Formats bytes as upper-case hex pairs, separated by spaces when [spaced] is true.
 */
object HexUtils {
    @JvmStatic
    fun toHexString(data: ByteArray?, spaced: Boolean): String =
        data?.joinToString(if (spaced) " " else "") { String.format("%02X", it) } ?: ""
}
