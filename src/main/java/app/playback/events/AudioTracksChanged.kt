/*
 * Source event holding the whole audio track list as it was before and after a change.
 */
package app.playback.events

import app.track.AudioTrack2

data class AudioTracksChanged(
  val oldAudioTracks: List<AudioTrack2>,
  val newAudioTracks: List<AudioTrack2>
) : SourceEvent()
