/*
 * Pairs a TargetB with a Playlist in a single value-compared key.
 */
package app.media.aggregator

data class CombinedPeriodId(
  val source: TargetB,
  val playlist: Playlist,
)
