/*
 * Source event pairing the previous and new audio quality, either of which may be null.
 */
package app.playback.events

import audio.AudioQuality

data class AudioQualityChanged(
  val oldAudioQuality: AudioQuality?,
  val newAudioQuality: AudioQuality?
) : SourceEvent()
