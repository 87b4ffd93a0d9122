/*
 * Zero-fills the whole array in place using IntArray.fill; an empty array is left as it is.
 */
package lists

object ArrayUtil {
    /** Sets every element to 0. */
    @JvmStatic
    fun reset(array: IntArray) = array.fill(0)
}
