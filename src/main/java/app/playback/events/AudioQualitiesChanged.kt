/*
 * Source event holding the whole audio quality list as it was before and after a change.
 */
package app.playback.events

import audio.AudioQuality

data class AudioQualitiesChanged(
  val oldAudioQualities: List<AudioQuality>,
  val newAudioQualities: List<AudioQuality>
) : SourceEvent()
