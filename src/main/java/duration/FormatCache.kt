package duration

import java.text.DecimalFormat

/**
 * Being a val initialised to false, it is always false.
 */
internal val enabled: Boolean = false

/** Four per-thread DecimalFormat slots. */
internal val formatters = Array(4) { ThreadLocal<DecimalFormat>() }
