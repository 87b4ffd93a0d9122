/*
 * Converts a long between kotlin.time units through TimeUnit.convert, truncating toward zero and
 * saturating on overflow.
 */
package duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

internal fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
