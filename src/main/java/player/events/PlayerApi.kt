package player.events

import ads.model.AdModel
import alsania.ConfigHolder
import android.content.Context
import app.analytics.Enabled
import app.di2.AppComponent2
import app.player5.TimelineUtils
import media.session.SessionModule
import app.buffer.BufferLevelProvider
import app.thumbnail2.Thumbnail
import app.track.AudioTrack2
import audio.AudioQuality
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import kotlin.reflect.KClass
import media.config.PlayerConfig
import media.quality.VideoQuality
import media.subtitles.SubtitleTrack
import source.Source
import vr.ViewingWindowController

/**
 * The player as PlayerImpl implements it (the members it overrides). media.config.Player holds the
 * same interface in decompiled form, with its member names and types shuffled (getBufferState
 * returns the AdModel, getCast the BufferLevelProvider, ...), so PlayerImpl does not fit it.
 */
interface PlayerApi {
    val playerConfig: PlayerConfig
    val bufferState: BufferLevelProvider
    val adModel: AdModel
    val viewingWindow: ViewingWindowController

    fun <E : Any> addEventListener(d: KClass<E>, listener: (E) -> Unit)
    fun <E : Any> removeEventListener(d: KClass<E>, listener: (E) -> Unit)
    fun addAnyEventListener(callback: Function1<Any?, Unit>)
    fun castStop()
    fun castVideo()
    fun unmute()
    fun mute()
    fun setVolume(volume: Int)
    fun getVolume(): Int
    fun isMuted(): Boolean
    fun getDuration(): Double
    fun isCasting(): Boolean
    fun isCastAvailable(): Boolean
    fun isAd(): Boolean
    fun getVideoQuality(): VideoQuality?
    fun getSubtitle(): SubtitleTrack?
    fun getAudio(): AudioTrack2?
    fun getSource(): Source?
    fun pause()
    fun play()
    fun setAudioQuality(s: String)
    fun getAvailableAudioQualities(): List<AudioQuality>
    fun getAudioQuality(): AudioQuality?
    fun setAudioTrack(s: String)
    fun getPlaybackSpeed(): Float
    fun getPlaybackVideoQuality(): VideoQuality?
    fun getPlaybackAudioQuality(): AudioQuality?
    fun getDroppedVideoFrames(): Int
    fun getCurrentTime(): Double
    fun getTimeShift(): Double
    fun getMaxTimeShift(): Double
    fun isSeeking(): Boolean
    fun isStalled(): Boolean
    fun getSubtitleTracks(): List<SubtitleTrack>
    fun getAvailableAudio(): List<AudioTrack2>
    fun isLive(): Boolean
    fun isPlaying(): Boolean
    fun setSubtitleTrack(s: String)
    fun setVideoQuality(s: String)
    fun setVideoSurface(surface: Surface?)
    fun setVideoSurfaceHolder(holder: SurfaceHolder?)
    fun setVideoTextureView(textureView: TextureView?)
    fun timeShift(d: Double)
    fun setPlaybackSpeed(f: Float)
    fun getThumbnailAt(d: Double): Thumbnail?
    fun setMaxSelectableVideoQualityForViewportSize(i: Int, i2: Int)
    fun seek(d: Double)
    fun destroy()

    /*
     * media.config.Player's names for the same members. The decompiled Player interface and its
     * forwarding wrapper (player.events.PlayerWrapper, the ad player) name them differently from
     * the restored names above; each forwards to the member of the same type and arity. Where
     * several members share a type the pairing is a guess (marked "guess").
     */
    fun setRepeatMode(i: Int) = setVolume(i)
    fun getPlayerState(): Int = getVolume()
    fun getQualityTracks(): Int = getDroppedVideoFrames() // guess (the two Int getters)
    // The String setters as the web UI's bridge (app.player4.PlayerBridge) calls them: setSubtitle,
    // setAudioQuality and setAudio; the fourth by elimination.
    fun setAudioLanguage(lang: String) = setSubtitleTrack(lang)
    fun setSubtitleUrl(url: String) = setAudioQuality(url)
    fun setSourceUrl(url: String) = setVideoQuality(url)
    fun setLicenseUrl(url: String) = setAudioTrack(url)
    val adaptationLogic: SubtitleTrack? get() = getSubtitle()
    fun getAudioTracks(): List<AudioTrack2> = getAvailableAudio()
    fun getAudioTrack(): AudioTrack2? = getAudio()
    fun getAnalytics(): AudioQuality? = getAudioQuality()
    fun getSubtitleTrack(): AudioQuality? = getPlaybackAudioQuality()
    fun getVideoTrack(): VideoQuality? = getPlaybackVideoQuality()
    fun getTextTracks(): List<SubtitleTrack> = getSubtitleTracks()
    fun getThumbnailsConfig(): PlayerConfig = playerConfig
    fun getCast(): BufferLevelProvider = bufferState
    fun getAdConfig(): ViewingWindowController = viewingWindow
    fun setBufferDuration(duration: Int, maxDuration: Int) = setMaxSelectableVideoQualityForViewportSize(duration, maxDuration)
    fun castResume(): Boolean = isCastAvailable() // guess (the Boolean getters)
    fun isPaused(): Boolean = isAd() // guess
    fun clearVideoOutput() = setVideoSurface(null)
    fun stop() = destroy() // guess (the no-argument calls)
    fun stopAds() = castStop() // guess
    fun reload() = unmute() // guess
    fun addEventHandler(eventClass: Class<*>, handler: event.EventHandler) =
        addEventListener(eventClass.kotlin as KClass<Any>) { handler.onEvent(it) }

    companion object {
        /**
         * Creates a player from a context and its config, as the SDK's component builder does: the
         * player graph (AppComponent2) on the application context, the config, a ConfigHolder with
         * the config's licence key and the ExoPlayer config read from the config (not an ad
         * player); the player is the graph's getTracker(), and the graph's getFactory() builds its
         * per-playlist components. The analytics config is the player analytics collector's, which
         * no built file attaches to a player.
         */
        @JvmStatic
        fun create(context: Context, playerConfig: PlayerConfig, analyticsConfig: Enabled): PlayerImpl {
            val component = AppComponent2(
                SessionModule(),
                context.applicationContext,
                playerConfig,
                ConfigHolder(playerConfig.key),
                TimelineUtils.buildPlaybackRequest(playerConfig, false),
            )
            val player = component.tracker as PlayerImpl
            player.playerComponent = component.factory
            return player
        }
    }
}
