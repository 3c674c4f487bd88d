/*
 * Source event pairing the previous and new audio download quality, either of which may be null.
 */
package app.playback.events

import audio.AudioQuality

data class AudioDownloadQualityChanged(
  val oldAudioQuality: AudioQuality?,
  val newAudioQuality: AudioQuality?
) : SourceEvent()
