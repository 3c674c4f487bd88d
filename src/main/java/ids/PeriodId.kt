package ids

/**
 * The id of a period of a multi-period (DASH) source, as its manifest gives it.
 */
data class PeriodId(val id: String)
