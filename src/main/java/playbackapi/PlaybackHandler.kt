package playbackapi

import ads.model.AdItem
import audio.AudioQuality
import media.quality.VideoQuality

/**
 * Playback and time queries of the player's current playback, content or ad; the cast playback
 * controller answers them while casting. Members as CastPlaybackController implements them and
 * PlayerImpl reads them (its time and playback service).
 */
interface PlaybackHandler {
    fun scheduleAd(adItem: AdItem)

    /** The running ad's duration; null when no ad plays. */
    fun getAdTime(): Double?

    fun skipAd()

    fun isAd(): Boolean

    fun getCurrentTime(): Double

    fun getMaxTimeShift(): Double

    fun getPlaybackSpeed(): Float

    fun getTimeShift(): Double

    fun getVideoQuality(): VideoQuality?

    fun getDroppedFrames(): Int

    fun isLive(): Boolean

    fun isStalled(): Boolean

    fun getAudioQuality(): AudioQuality?

    fun isPlaying(): Boolean

    fun isPaused(): Boolean

    fun pause()

    fun play()

    fun seek(d: Double)

    fun timeShift(d: Double)
}
