/*
 * Implements Kotlin's Random by passing every call to the java.util.Random that a subclass returns
 * from javaRandom, which is called again on each method rather than stored.
 */
package random

import kotlin.random.Random

internal abstract class JavaRandomAdapter: Random() {
    abstract fun javaRandom(): java.util.Random

    /**
     * Kotlin's Random builds its other defaults on nextBits; this keeps the top bitCount bits of
     * one 32-bit draw, so bitCount 8 yields a value in 0..255.
     */
    override fun nextBits(bitCount: Int): Int {
        return takeHighBits(javaRandom().nextInt(), bitCount)
    }

    override fun nextInt(): Int {
        return javaRandom().nextInt()
    }

    override fun nextInt(until: Int): Int {
        return javaRandom().nextInt(until)
    }

    override fun nextBoolean(): Boolean {
        return javaRandom().nextBoolean()
    }

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        javaRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double {
        return javaRandom().nextDouble()
    }

    override fun nextFloat(): Float {
        return javaRandom().nextFloat()
    }

    override fun nextLong(): Long {
        return javaRandom().nextLong()
    }
}
