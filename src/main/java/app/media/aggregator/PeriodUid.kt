package app.media.aggregator

/**
 * Identifies a period either by a playlist uid or by a source uid.
 */
sealed class PeriodUid
