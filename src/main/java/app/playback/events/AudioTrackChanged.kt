/*
 * Source event pairing the previous and new audio track, either of which may be null.
 */
package app.playback.events

import app.track.AudioTrack2

data class AudioTrackChanged(
  val oldAudioTrack: AudioTrack2?,
  val newAudioTrack: AudioTrack2?
) : SourceEvent()
