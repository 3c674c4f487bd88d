/*
 * Source event pairing the removed audio track with a Double time value.
 */
package app.playback.events

import app.track.AudioTrack2

data class AudioRemoved(
  val audioTrack: AudioTrack2,
  val time: Double
) : SourceEvent()
