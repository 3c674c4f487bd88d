/*
 * Player event that carries the audio quality to apply.
 */
package app.playback

import audio.AudioQuality

data class SetPlaybackAudioQuality(val quality: AudioQuality) : PlayerEventBase()
