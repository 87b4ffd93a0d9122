/*
 * The mask drops alpha, so 0x80112233 gives "112233", and %06X keeps leading zeros.
 */
package time

object ColorHelper {
    /** An ARGB colour's RGB part as six upper-case hex digits, as in CategoryActivity's palette. */
    @JvmStatic
    fun toHex(color: Int): String = String.format("%06X", color and 0xFFFFFF)
}
