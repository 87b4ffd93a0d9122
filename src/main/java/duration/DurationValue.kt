package duration

/** A duration encoded as a value shifted left by one bit, with a unit flag in the low bit. */
@JvmInline
internal value class DurationValue(val rawValue: Long)
