package app.media.aggregator

/**
 * Period uid of a single source; identity rests on the uid alone.
 */
data class TargetB(
  val uid: Any,
) : PeriodUid()
