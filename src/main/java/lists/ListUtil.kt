/*
 * Returns a new ArrayList, so changes to the source list don't reach the copy; the elements
 * themselves are shared.
 */
package lists

object ListUtil {
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = ArrayList(list)
}
