/*
 * Wraps a PlayerImpl and forwards the Player interface to it, through delegation and explicit
 * overrides, while turning the player's events into PlaybackListener callbacks. The init block
 * subscribes handlers on the wrapped player. Each handler loops over the listeners set as it
 * stands at dispatch time, so listeners added later are still reached. Source-error, time and
 * stall-start events go through PlayerEventHandler, which keeps the quartile flags in
 * progressTriggers under this object's lock. updateSource tells listeners about a new source
 * before loading it.
 */
package player.events

import ads.model.AdQuartile
import player.events.PlayerApi as Player
import media.config.PlayerConfig
import app.buffer.BufferLevelProvider as BufferState
import app.playback.events.Error as PlayerErrorEvent
import app.playback.events.ErrorEvent as SourceErrorEvent
import app.playback.events.Loaded
import app.playback.events.PlayEvent
import app.playback.events.PlayingEvent
import app.playback.events.AdBreakStarted
import app.playback.events.AdBreakFinished
import app.playback.events.TimeChangedEvent
import app.playback.events.StallStarted as StallStartedEvent
import app.playback.events.StallEnded as StallEndedEvent
import event.EventHandler
import alsania.PlayerSource
import dispatch.Subscription
import media.quality.VideoQuality
import app.track.AudioTrack2
import audio.AudioQuality
import media.subtitles.SubtitleTrack
import app.thumbnail2.Thumbnail
import app.buffer.BufferLevelProvider
import vr.ViewingWindowController
import source.config.ConfigExtension
import ads.player.PlaybackListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import kotlin.reflect.KClass

class PlayerWrapper(val player: PlayerImpl) : Player by player {
    /**
     * A read-only set that addListener and removeListener replace with a new set. A loop already
     * running keeps the set it started with, and a listener added twice is held only once.
     */
    var listeners = setOf<PlaybackListener>()
    /**
     * Holds a reported flag for each quartile. PlayerEventHandler case 1 reads and writes it while
     * holding this wrapper's lock.
     * (app.model.UrlMatcher(5) builds this map, all three quartiles unreached; UrlMatcher is left out.)
     */
    val progressTriggers = linkedMapOf<Any?, Any?>(AdQuartile.FirstQuartile to false, AdQuartile.MidPoint to false, AdQuartile.ThirdQuartile to false)
    /**
     * Starts true and is set to true again after each load in updateSource.
     */
    var dirty = true

    /**
     * Runs after listeners and progressTriggers are set up, since those declarations come first.
     * addEventListener here is the override below, so every handler is registered on the wrapped
     * player.
     */
    init {
        addEventListener(PlayerErrorEvent::class, ::onPlayerError)
        // An ad break start reaches listeners as onPause, and so does a stall end further down.
        addEventListener(AdBreakStarted::class, ::onPaused)
        addEventListener(PlayEvent::class, ::onPlay)
        addEventListener(PlayingEvent::class, ::onPlaying)
        addEventListener(AdBreakFinished::class, ::onPlaybackFinished)
        // A Loaded event calls onSourceUnloaded on each listener, and an ad break finish calls
        // onEnded.
        addEventListener(Loaded::class, ::onSourceLoaded)
        // Case numbers match PlayerEventHandler: 0 for source errors, 1 for time changes and 2 for
        // stall start.
        addEventListener(SourceErrorEvent::class, PlayerEventHandler(0, this))
        addEventListener(TimeChangedEvent::class, PlayerEventHandler(1, this))
        addEventListener(StallStartedEvent::class, PlayerEventHandler(2, this))
        addEventListener(StallEndedEvent::class, ::onStallEnded)
    }

    /**
     * A player error maps to onStopped, the same callback PlayerEventHandler case 0 uses for
     * source errors.
     */
    private fun onPlayerError(p: PlayerErrorEvent) {
        for (listener in listeners) {
            listener.onStopped()
        }
    }

    private fun onPaused(p: AdBreakStarted) {
        for (listener in listeners) {
            listener.onPause()
        }
    }

    /**
     * PlayEvent passes the current time to onPlaying, while PlayingEvent calls onPlay with no
     * arguments.
     */
    private fun onPlay(playEvent: PlayEvent) {
        for (listener in listeners) {
            listener.onPlaying(getCurrentTime())
        }
    }

    private fun onPlaying(playingEvent: PlayingEvent) {
        for (listener in listeners) {
            listener.onPlay()
        }
    }

    private fun onPlaybackFinished(p: AdBreakFinished) {
        for (listener in listeners) {
            listener.onEnded()
        }
    }

    private fun onSourceLoaded(p: Loaded) {
        for (listener in listeners) {
            listener.onSourceUnloaded()
        }
    }

    private fun onStallEnded(p: StallEndedEvent) {
        for (listener in listeners) {
            listener.onPause()
        }
    }

    /**
     * Listeners receive the new source config before player.load is called, so they have already
     * been told if loading throws, and dirty is then left as it was.
     */
    fun updateSource(source: PlayerSource) {
        for (listener in listeners) {
            listener.onSourceChange(source.config)
        }
        player.load(source)
        dirty = true
    }

    override fun <E : Any> removeEventListener(type: KClass<E>, handler: Function1<E, Unit>) {
        player.removeEventListener(type, handler)
    }

    fun addListener(listener: PlaybackListener) {
        listeners += listener
    }

    override fun setVideoSurface(surface: Surface?) {
        player.setVideoSurface(surface)
    }

    override fun setRepeatMode(i: Int) {
        player.setRepeatMode(i)
    }

    override fun setVideoTextureView(view: TextureView?) {
        player.setVideoTextureView(view)
    }

    override fun clearVideoOutput() {
        player.clearVideoOutput()
    }

    fun removeListener(listener: PlaybackListener) {
        listeners -= listener
    }

    override fun setSourceUrl(url: String) {
        player.setSourceUrl(url)
    }

    override fun setLicenseUrl(url: String) {
        player.setLicenseUrl(url)
    }

    /**
     * Returns without subscribing when warnIfDestroyed("next") is true. Otherwise the handler goes
     * straight onto the player's event bus as a Subscription.
     */
    fun <E : Any> requestNext(type: KClass<E>, handler: Function1<E, Unit>) {
        if (player.warnIfDestroyed("next")) {
            return
        }
        player.eventBus.addSubscription(type, Subscription(handler as (Any) -> Unit, true), true)
    }

    /**
     * Unloads with false, and no listener callback runs here, unlike updateSource.
     */
    fun clearState() {
        player.unload(false)
    }

    override val adaptationLogic: SubtitleTrack?
        get() = player.adaptationLogic

    override fun setSubtitleUrl(url: String) {
        player.setSubtitleUrl(url)
    }

    override fun getAudioTracks(): List<AudioTrack2> {
        return player.getAudioTracks()
    }

    override fun getAudioTrack(): AudioTrack2? {
        return player.getAudioTrack()
    }

    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        player.setVideoSurfaceHolder(holder)
    }

    override fun getAnalytics(): AudioQuality? {
        return player.getAnalytics()
    }

    override fun reload() {
        player.reload()
    }

    override fun setAudioLanguage(lang: String) {
        player.setAudioLanguage(lang)
    }

    /**
     * Registers on the player's event bus itself rather than through a player method, as
     * requestNext does.
     */
    override fun addAnyEventListener(function: Function1<Any?, Unit>) {
        player.eventBus.addAnyEventListener(function)
    }

    override fun setBufferDuration(duration: Int, maxDuration: Int) {
        player.setBufferDuration(duration, maxDuration)
    }

    override fun castVideo() {
        player.castVideo()
    }

    fun removeEventHandler(handler: EventHandler) {
        throw NullPointerException()
    }

    override fun addEventHandler(eventClass: Class<*>, handler: EventHandler) {
        player.addEventHandler(eventClass, handler)
    }

    override fun getSource(): source.Source? {
        return player.getSource()
    }

    override fun isMuted(): Boolean {
        return player.isMuted()
    }

    /**
     * init uses this method too, so internal and external subscriptions all live on the wrapped
     * player.
     */
    override fun <E : Any> addEventListener(type: KClass<E>, handler: Function1<E, Unit>) {
        player.addEventListener(type, handler)
    }

    override fun getCast(): BufferLevelProvider {
        return player.getCast()
    }

    /**
     * onPlay uses this to hand listeners the playback time.
     */
    override fun getCurrentTime(): Double {
        return player.getCurrentTime()
    }

    /**
     * PlayerEventHandler case 1 reads duration from player directly, not through this override.
     */
    override fun getDuration(): Double {
        return player.getDuration()
    }

    override fun getMaxTimeShift(): Double {
        return player.getMaxTimeShift()
    }

    override fun getPlaybackSpeed(): Float =
        player.getPlaybackSpeed()
        override fun setPlaybackSpeed(value: Float) {
            player.setPlaybackSpeed(value)
        }

    override fun getTimeShift(): Double {
        return player.getTimeShift()
    }

    override fun getVideoQuality(): VideoQuality? {
        return player.getVideoQuality()
    }

    override fun isLive(): Boolean =
        player.isLive()

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun getSubtitleTrack(): AudioQuality? {
        return player.getSubtitleTrack()
    }

    override val bufferState: BufferState
        get() = player.bufferState
    override fun isStalled(): Boolean =
        player.isStalled()
    override fun isSeeking(): Boolean =
        player.isSeeking()

    override fun castResume(): Boolean {
        player.castResume()
        return false
    }

    override fun getTextTracks(): List<SubtitleTrack> {
        return player.getTextTracks()
    }

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun isPaused(): Boolean {
        return player.isPaused()
    }

    override fun getVideoTrack(): VideoQuality? {
        return player.getVideoTrack()
    }

    override fun getThumbnailsConfig(): PlayerConfig {
        return player.getThumbnailsConfig()
    }

    override fun seek(time: Double) {
        player.seek(time)
    }

    override fun getThumbnailAt(time: Double): Thumbnail? {
        return player.getThumbnailAt(time)
    }

    override fun timeShift(seconds: Double) {
        player.timeShift(seconds)
    }

    /**
     * Takes qualities from the loaded source's player source; if no source is loaded or any step
     * is null, an empty list is returned.
     */
    fun getVideoTracks(): List<VideoQuality> {
        return (player.loadedSource?.playerSource?.get() as PlayerSource?)?.getQualities() ?: emptyList()
    }

    override fun getPlayerState(): Int {
        return player.getPlayerState()
    }

    override fun stopAds() {
        player.stopAds()
    }

    override fun isCasting(): Boolean {
        return player.isCasting()
    }

    override fun getAdConfig(): ViewingWindowController {
        return player.getAdConfig()
    }

    override fun getQualityTracks(): Int {
        return player.getQualityTracks()
    }

    override fun stop() {
        player.stop()
    }

    /**
     * Releases the wrapped player (ads.player.AdPlayerFactory.dispose calls it).
     */
    fun release() {
        player.release()
    }
}
