/*
 * A PeriodUid wrapping an arbitrary uid, compared by value.
 */
package app.media.aggregator

data class Playlist(
  val uid: Any,
) : PeriodUid()
