/*
 * initialValue runs on each thread's first get(), so every thread lazily gets its own Random and
 * no Random is shared between threads.
 */
package random

/** Holds one java.util.Random per thread. */
internal class ImplStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
