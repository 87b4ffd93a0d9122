/*
 * Supplies JavaRandomAdapter with whatever implStorage.get() returns, fetched on each call.
 */
package random

internal class PerThreadRandom : JavaRandomAdapter() {
    @JvmField
    val implStorage = ImplStorage()
    override fun javaRandom(): java.util.Random = implStorage.get()
}
