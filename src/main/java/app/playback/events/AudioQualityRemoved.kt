/*
 * Source event carrying the one audio quality that was removed.
 */
package app.playback.events

import audio.AudioQuality

data class AudioQualityRemoved(
  val audioQuality: AudioQuality
) : SourceEvent()
