/*
 * Source event carrying the one audio track that was removed.
 */
package app.playback.events

import app.track.AudioTrack2

data class AudioTrackRemoved(
  val audioTrack: AudioTrack2
) : SourceEvent()
