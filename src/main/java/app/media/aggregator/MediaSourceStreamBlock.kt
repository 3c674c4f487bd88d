package app.media.aggregator

/**
 * Lookups in the source state's per-period maps by a period's source-level uid.
 */
internal object MediaSourceStreamBlock {
  fun <V> Map<CombinedPeriodId, V>.find(periodUid: Any): CombinedPeriodId? =
    keys.firstOrNull { it.source.uid == periodUid }
}
