package duration

/**
 * One millisecond is 1,000,000 nanoseconds, so 3 ms becomes 3,000,000.
 */
internal const val NANOS_IN_MILLIS: Long = 1_000_000L

/** Shifts the value left by one bit and adds the flag. */
internal fun Long.encodeWithFlag(durationFlag: Int) = DurationValue((this shl 1) + durationFlag)

/** Shifts the value left by one bit and sets the low bit. */
internal fun Long.encodeFlagged() = DurationValue((this shl 1) + 1L)

/**
 * Past about 9.2 trillion milliseconds, Long multiplication wraps without error.
 */
internal fun Long.millisToNanos() = this * NANOS_IN_MILLIS
