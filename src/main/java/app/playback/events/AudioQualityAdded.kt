/*
 * Source event carrying the one audio quality that was added.
 */
package app.playback.events

import audio.AudioQuality

data class AudioQualityAdded(
  val audioQuality: AudioQuality
) : SourceEvent()
