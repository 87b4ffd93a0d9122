/*
 * Range checks and bit helpers: checkRange rejects a half-open range whose until is not above
 * from, and floorLog2 gives the index of the highest set bit.
 */
package random

internal fun checkRange(from: Double, until: Double) {
    // A NaN bound also fails this comparison and throws IllegalArgumentException.
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun checkRange(from: Int, until: Int) {
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun checkRange(from: Long, until: Long) {
    require(until > from) { emptyRangeMessage(from, until) }
}

internal fun emptyRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [${from}, $until)."
}

/**
 * Example: 8 has 28 leading zeros, giving 3; 0 has 32, giving -1.
 */
internal fun floorLog2(value: Int) = 31 - Integer.numberOfLeadingZeros(value)

// Upper bitCount bits of value, or 0 when bitCount is 0
internal fun takeHighBits(value: Int, bitCount: Int): Int = (value ushr (32 - bitCount)) and (-bitCount shr 31)
