/*
 * Pairs a source id with a playhead position, which may be null.
 */
package app.playback2

data class PlayheadPosition(
  val sourceId: String,
  val position: Double?,
)
