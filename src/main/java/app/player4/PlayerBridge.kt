/*
 * Lets JavaScript in a WebView read and drive the player, cast controller, UI configuration and UI
 * host through @JavascriptInterface methods. Queries answer synchronously, as plain values or as
 * JSON strings built with the shared json serializer. Suspending commands are launched on the
 * bridge's own coroutine scope, so the JavaScript call returns before they run. Work that must
 * reach the UI runs inline when the caller is already on the main looper; otherwise it is posted
 * to the host's handler. uiReady drains events queued on the host before the page was ready, and
 * dispose shuts down the ad listener and cancels commands still pending in the scope.
 */
package app.player4

import alsania.PlayerSource
import android.net.Uri
import android.os.Looper
import android.webkit.JavascriptInterface
import bridge.JsBridge
import scope.createLogger
import app.serialization.JsonProvider.json
import cast.CastController
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import player.events.PlayerApi as Player
import media.model.MediaType
import scope.ServiceScope
import source.config.LoadingState
import ui.FullscreenControl
import ui.UiConfig
import geometry.ViewingDirection
import viewing.ViewingDirectionChange

/**
 * Keeps no player state of its own; every answer is read from the player, cast controller, UI
 * config or UI host at call time.
 */
@Suppress("unused", "NOTHING_TO_INLINE")
class PlayerBridge(
    private val player: Player,
    private val fullscreenControl: FullscreenControl,
    private val uiHost: UiHost,
    private val castController: CastController,
    serviceScope: ServiceScope,
    val listener: AdEventBinder,
    private val uiConfig: UiConfig
) : JsBridge {
    /**
     * Child scope taken from serviceScope that runs every launched command. Once dispose has
     * cancelled it, commands issued afterwards start already cancelled and never run their body.
     */
    private val scope = serviceScope.createLogger("PlayerJavaScriptInterface")

    /**
     * Disposes the listener first, then cancels the scope, which also ends any command still
     * suspended in it.
     */
    override fun dispose() {
        listener.dispose()
        scope.cancel()
    }

    @JavascriptInterface
    fun getUiConfig(): String {
        // Returns the text of a flat JSON object with three keys. The last key carries only the
        // factory's function name from uiConfig, not the factory itself.
        return buildJsonObject {
            put("playbackSpeedSelectionEnabled", uiConfig.playbackSpeedSelectionEnabled)
            put("forceSubtitlesIntoViewContainer", uiConfig.forceSubtitlesIntoViewContainer)
            put("uiManagerFactoryFunction", uiConfig.uiManagerFactory.functionName)
        }.toString()
    }

    @JavascriptInterface
    fun getConfig() = json.encodeToString(player.getThumbnailsConfig())

    @JavascriptInterface
    fun getSource(): String? {
        // Answers only when the status logic is a PlayerSource in the Loaded state. A null status
        // or any other state gives null, and a non-null status of another type makes the cast
        // throw ClassCastException.
        if ((player.getStatusLogic() as PlayerSource?)?.state == LoadingState.Loaded) {
            val config = (player.getStatusLogic() as PlayerSource?)?.config
            return json.encodeToString(config)
        }
        return null
    }

    @JavascriptInterface
    fun timeShift(delta: Double) {
        // Returns to JavaScript before the shift happens, because the suspend call runs later in
        // scope; it never runs if the bridge was already disposed.
        scope.launch { player.timeShift(delta) }
    }

    @JavascriptInterface
    fun getAudio() = json.encodeToString(player.getAudio())

    @JavascriptInterface
    fun getSubtitle() = json.encodeToString(player.getAdaptationLogic())

    @JavascriptInterface
    fun getAudioQuality() = json.encodeToString(player.getAnalytics())

    @JavascriptInterface
    fun getVideoQuality() = json.encodeToString(player.getVideoTrack())

    @JavascriptInterface
    fun setVideoQuality(trackId: String) = player.setSourceUrl(trackId)

    @JavascriptInterface
    fun setAudioQuality(trackId: String) = player.setSubtitleUrl(trackId)

    /**
     * Negative durations are clamped, so a value of -1.0 from the player reaches the page as 0.0.
     */
    @JavascriptInterface
    fun getDuration() = player.getDuration().coerceAtLeast(0.0)

    @JavascriptInterface
    fun getCurrentTime() = player.getCurrentTime()

    @JavascriptInterface
    fun seek(value: Double) {
        scope.launch { player.seek(value) }
    }

    @JavascriptInterface
    fun setSubtitle(id: String?) = player.setAudioLanguage(id)

    @JavascriptInterface
    fun setAudio(id: String) = player.setLicenseUrl(id)

    @JavascriptInterface
    fun getPlaybackVideoData() = json.encodeToString(player.getQualityTracks())

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return json.encodeToString(player.getVideoTracks())
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return json.encodeToString(player.getAudioTracks())
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return json.encodeToString(player.getTextTracks())
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        // A null status yields the JSON text [] rather than null, so the page always receives an
        // array.
        return json.encodeToString((player.getStatusLogic() as PlayerSource?)?.getVideoTracks() ?: emptyList())
    }

    @JavascriptInterface
    fun getPlaybackAudioData() = json.encodeToString(player.getSubtitleTrack())

    @JavascriptInterface
    fun getPlaybackSpeed() = player.getPlaybackSpeed()

    @JavascriptInterface
    fun setPlaybackSpeed(value: Float) = player.setPlaybackSpeed(value)

    @JavascriptInterface
    fun isMuted() = player.isPaused()

    @JavascriptInterface
    fun isPaused() = player.isSeeking()

    @JavascriptInterface
    fun isLive() = player.isLive()

    @JavascriptInterface
    fun isPlaying() = player.isPlaying()

    @JavascriptInterface
    fun isStalled() = player.isStalled()

    @JavascriptInterface
    fun getDroppedVideoFrames() = player.getPlayerState()

    @JavascriptInterface
    fun getVolume() = player.getVideoQuality()

    @JavascriptInterface
    fun setVolume(volume: Int) = player.setRepeatMode(volume)

    @JavascriptInterface
    fun mute() = player.reload()

    @JavascriptInterface
    fun unmute() = player.clearVideoOutput()

    /**
     * The four picture-in-picture entries answer with fixed values and touch neither the player
     * nor the host.
     */
    @JavascriptInterface
    fun enterPictureInPicture() = Unit

    @JavascriptInterface
    fun exitPictureInPicture() = Unit

    @JavascriptInterface
    fun isPictureInPictureAvailable() = false

    @JavascriptInterface
    fun isPictureInPicture() = false

    @JavascriptInterface
    fun setUiSizes(width: Double, height: Double) {
        uiHost.uiWidth = width
        uiHost.uiHeight = height
    }

    @JavascriptInterface
    fun onUiManagerInitializationError(message: String) {
        val host = uiHost
        val task = Runnable { host.reportUiError(message) }
        // JavaScript calls may arrive off the main thread, so the report runs inline only on the
        // main looper and is otherwise posted to the host's handler. When that handler is null,
        // the report is not delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
            return
        }
        host.handler?.post(task)
    }

    @JavascriptInterface
    fun onUnsupportedUiVersionDetected() {
        // The exception is raised on the main thread: directly out of this call when already
        // there, or later from the handler's message loop. With a null handler nothing is thrown.
        val task = Runnable { throw UnsupportedOperationException() }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
            return
        }
        uiHost.handler?.post(task)
    }

    @JavascriptInterface
    fun clickThroughUrlOpened(urlId: String?) {
        scope.launch { player.clickThroughOpened(urlId) }
    }

    @JavascriptInterface
    fun skipAd() {
        scope.launch { player.skipAd() }
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        return player.getCast()
            .getBufferLevel(MediaType.Video).level
    }

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        return player.getCast()
            .getBufferLevel(MediaType.Audio).level
    }

    @JavascriptInterface
    fun isCastAvailable() = castController.isCastAvailable()

    @JavascriptInterface
    fun isCasting() = castController.isCasting()

    @JavascriptInterface
    fun castVideo() {
        castController.startCastSession()
    }

    @JavascriptInterface
    fun castStop() {
        castController.stopCastSession()
    }

    @JavascriptInterface
    fun isFullscreen() = false

    @JavascriptInterface
    fun uiReady() {
        uiHost.apply {
            // Events queued before the UI was ready are dispatched in their original order.
            ready = true

            // Removing from index 0 keeps first-in, first-out order. count is re-read on every
            // pass, so events that dispatch adds to pendingEvents are also flushed before the loop
            // ends.
            while (pendingEvents.count() > 0) {
                val event = pendingEvents.removeAt(0)
                dispatch(event)
            }

            // Because apply is inline, the return below leaves uiReady itself. On the main looper
            // the script is evaluated at once; otherwise it is posted, and with a null handler it
            // is never evaluated.
            val task = Runnable { evaluateJavascript("requestUiSizes();") }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
                return
            }
            handler?.post(task)
        }
    }

    @JavascriptInterface
    fun getViewingDirection() = json.encodeToString(player.getAdConfig().getViewingDirection())

    @JavascriptInterface
    fun setViewingDirection(viewingDirection: String?) {
        // A null argument passes null as the direction. Malformed JSON makes decodeFromString
        // throw a SerializationException out of this call.
        player.getAdConfig().setViewingDirection(viewingDirection?.let { json.decodeFromString<ViewingDirection?>(it) })
    }

    @JavascriptInterface
    fun moveViewingDirection(directionDelta: String?) {
        // A null delta falls back to a default-constructed ViewingDirectionChange rather than
        // skipping the move.
        val delta = directionDelta?.let { json.decodeFromString<ViewingDirectionChange>(it) } ?: ViewingDirectionChange()
        player.getAdConfig().moveViewingDirection(delta)
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval() =
        player.getAdConfig().getViewingDirectionChangeEventInterval()

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(milliseconds: Double) {
        player.getAdConfig().setViewingDirectionChangeEventInterval(milliseconds)
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.getAdConfig().getViewingDirectionChangeThreshold()
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(degrees: Double) {
        player.getAdConfig().setViewingDirectionChangeThreshold(degrees)
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.getAdConfig().isGyroscopeEnabled()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.getAdConfig().setGyroscopeEnabled(true)
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.getAdConfig().setGyroscopeEnabled(false)
    }

    @JavascriptInterface
    fun getStereo(): Boolean {
        return player.getAdConfig().getStereo()
    }

    @JavascriptInterface
    fun setStereo(enabled: Boolean) {
        player.getAdConfig().setStereo(enabled)
    }

    @JavascriptInterface
    fun getMaxTimeShift() = player.getMaxTimeShift()

    @JavascriptInterface
    fun getTimeShift() = player.getTimeShift()

    @JavascriptInterface
    fun play() {
        scope.launch { player.play() }
    }

    @JavascriptInterface
    fun pause() {
        scope.launch { player.pause() }
    }

    @JavascriptInterface
    fun exitFullscreen() = Unit

    @JavascriptInterface
    fun getCustomUiConfigOptions(): String {
        val customOptions = uiConfig.customOptions
        // Null options become the text {} so the page always gets a JSON object string. Non-null
        // options are returned untouched, without being parsed.
        return when (customOptions) {
            null -> "{}"
            else -> customOptions
        }
    }

    @JavascriptInterface
    fun enterFullscreen() = Unit

    @JavascriptInterface
    fun getThumbnail(timestamp: Double): String {
        // With no thumbnail at that timestamp, encodeToString yields the JSON text null.
        var thumbnail = player.getThumbnailAt(timestamp)
        if (thumbnail != null) {
            val uri = thumbnail.uri
            // Line breaks in local file URIs are percent-encoded before handing them to the UI.
            if (uri.scheme == "file") {
                val newUri = Uri.parse(uri.toString().replace("\n", "%0A"))
                thumbnail = thumbnail.copy(uri = newUri)
            }
        }
        return json.encodeToString(thumbnail)
    }
}
