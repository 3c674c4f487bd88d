/*
 * Source event carrying the one audio track that was added.
 */
package app.playback.events

import app.track.AudioTrack2

data class AudioTrackAdded(
  val audioTrack: AudioTrack2
) : SourceEvent()
