package time

object ColorHelper {
    /** An ARGB colour as eight upper-case hex digits, alpha first. */
    @JvmStatic
    fun toHex(color: Int): String = String.format("%08X", color)
}
