/*
 * Implements the Player interface as a facade that forwards each call to the currently loaded
 * source bundle, a reducer store for volume and cast state, the cast manager and the renderer.
 * Most mutating calls first pass warnIfDestroyed and then requireSource, so a destroyed player or
 * an empty slot produces a warning event instead of an exception. Reads fall back to fixed
 * defaults or to fallback objects passed to the constructor when nothing is loaded. load swaps the
 * loadedSource slot by releasing the previous bundle first and then building a new one through
 * playerComponent, which must already be assigned. release tears down every owned collaborator
 * once, guarded by isDestroyed.
 */
package player.events

import alsania.PlaybackComponents as LoadedSourceBundle
import alsania.PlayerEnvironment
import alsania.PlayerSource
import alsania.PlayerVolumeObserver
import ads.manager.AdsLoaderManager
import ads.model.AdModel
import bridge.JsBridge as AdPlayerFactory
import android.os.Handler
import diagnostics.warnNoSourceLoaded
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import vr.ViewingWindowController
import app.buffer.BufferLevelProvider
import cast.CastController as CastAvailability
import app.cast.CastSessionBinding
import bridge.JsBridge as TweaksConfig
import app.caststate.isCastActive
import app.drm3.DrmSessionStore
import network.error.ErrorReporter as NetworkErrorReporter
import app.license.LicenseManager
import app.player5.PlayerLambda
import app.messages.emitUnsupported
import app.messages.emitWarning
import time.ntp.NtpSyncer
import app.playback.ReleaseAdBreak as DestroyPlayer
import app.playback.StartAdBreak as LocalMute
import app.playback.HideAdBreak as LocalUnmute
import app.playback.ReducerProvider
import app.playback.EndAdBreak as RemoteMute
import app.playback.ShowAdBreak as RemoteUnmute
import app.playback.SetLocalVolume
import app.playback.SetPreferredAudioQuality
import app.playback.SetRemoteVolume
import app.playback.getSelectedTrackList as audioQualities
import app.playback.getSelectedSourceInfo as selectedAudioQuality
import app.playback.events.Active as ActiveEvent
import app.playback.events.Destroy as DestroyEvent
import app.playback.events.InfoEvent
import app.playback.events.Error as PlayerErrorEvent
import app.playback.events.ErrorEvent as SourceErrorEvent
import app.playback.events.AdDiscardedEvent as WarningEvent
import app.player5.ExoPlayerConfig as AdController
import app.player5.PlaybackController
import bridge.JsBridge as ResourcePrefetcher
import kotlinx.coroutines.CoroutineScope
import environment.Environment.current as environmentName
import app.sync.SubtitleDefaults
import connection.ConnectionState as VolumeState
import app.volume.VolumeState as VolumeStateValue
import app.warnings.WarningCode
import audio.AudioQuality
import audio.conversion.toAudioQuality
import audio.defaults.AudioQualityDefaults
import app.error.ErrorCode
import app.error.ErrorData as ErrorEvent
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import app.di2.ComponentFactory as PlayerComponent
import dispatch.MainHandlerDispatcher
import dispatch.Subscription as SubscriptionWrapper
import app.playback.config.AdHolder as PlayerFeatures
import kotlin.reflect.KClass
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import player.events.PlayerApi as Player
import media.config.PlayerConfig
import media.subtitles.SubtitleTrack
import app.thumbnail2.Thumbnail
import app.track.AudioTrack2 as AudioTrack
import player.playlist.LoggingSourceListener
import player.playlist.SourceListener
import request.RequestContext as PlaylistConfig
import app.sources.toSources
import source.Source
import tasks.TaskQueue
import media.quality.VideoQuality
import com.bitmovin.player.core.stream.failure.PlayerErrorException
import com.bitmovin.player.core.stream.failure.WrappedPlayerException

/**
 * Parameters declared with val are kept as properties. fallbackAnalytics, fallbackRenderer,
 * fallbackAdsProvider and loggingSourceListener serve the getters below while loadedSource is
 * null. features is not kept, and adController is read only once, in init. The nullable
 * collaborators are queried or disposed only when present.
 */
class PlayerImpl(
    val config: PlayerConfig,
    val handler: Handler,
    val eventBus: MainHandlerDispatcher,
    val castStore: ReducerProvider,
    val sourceLoader: PlayerEnvironment,
    val sourceErrorHandler: NetworkErrorReporter,
    val adScope: LicenseManager?,
    val fallbackAnalytics: BufferLevelProvider,
    val fallbackRenderer: AdModel,
    val renderer: PlaybackController,
    val sessionManager: NtpSyncer,
    val cacheManager: PlayerVolumeObserver,
    val sessionRegistry: DrmSessionStore,
    val fallbackAdsProvider: ViewingWindowController,
    val loggingSourceListener: LoggingSourceListener,
    features: PlayerFeatures,
    val castHelper: AdPlayerFactory?,
    val audioSessionManager: AdsLoaderManager?,
    var downloadManager: TweaksConfig?,
    val castManager: CastAvailability?,
    val metadataManager: CastSessionBinding?,
    val resourceCache: ResourcePrefetcher,
    val coroutineJob: CoroutineScope,
    adController: AdController?
) : Player {

    /**
     * lateinit, so load throws UninitializedPropertyAccessException if this is read before it is
     * assigned. This class never assigns it itself.
     */
    lateinit var playerComponent: PlayerComponent
    /**
     * Holds the single current bundle. It is null before the first load, after unload, between
     * releasing the old bundle and storing the new one during load, after a load that failed, and
     * after release.
     */
    var loadedSource: LoadedSourceBundle? = null
    /**
     * Set once by release and never cleared, so from then on every guarded call only emits a
     * warning.
     */
    var isDestroyed = false
    val pendingTasks = TaskQueue(3)

    /**
     * Before destruction the live settings come from sourceLoader. Afterwards the constructor
     * config is returned, so the value stays readable after teardown.
     */
    override val playerConfig: PlayerConfig
        get() = if (isDestroyed) this.config else this.sourceLoader.settings

    /**
     * This getter and the two after it prefer the loaded bundle's part and otherwise return the
     * matching constructor fallback, so they never yield null.
     */
    override val bufferState: BufferLevelProvider
        get() = loadedSource?.bufferLevelProvider ?: this.fallbackAnalytics

    override val adModel: AdModel
        get() = loadedSource?.adModel ?: this.fallbackRenderer

    override val viewingWindow: ViewingWindowController
        get() = loadedSource?.viewingWindow ?: this.fallbackAdsProvider

    /**
     * Not part of the Player interface. The logging listener stands in whenever no bundle is
     * loaded.
     */
    val sourceListener: SourceListener
        get() = loadedSource?.sourceListener ?: this.loggingSourceListener

    /**
     * Registers onError for both error event classes. License validation is launched in adScope's
     * own job, so the constructor does not wait for it.
     */
    init {
        eventBus.subscribe(PlayerErrorEvent::class, ::onError)
        eventBus.subscribe(SourceErrorEvent::class, ::onError)
        if (adScope != null) {
            adScope.job.launch { adScope.validate() }
        }
        var prefix = "Bitmovin"
        if (adController != null && adController.isAdPlayer) {
            prefix = "BitmovinAd"
        }
        val playerName = prefix + "Player"
        // The creation info event carries the environment name and the string form of the
        // constructor config.
        eventBus.dispatchEvent(InfoEvent("Player created with environment " + environmentName.value + " and config " + config))
    }

    // The body stands in the last kind of the grab-bag app/storage/DispatchTask2.kt: licence errors stop
    // the ads and release the player.
    private fun onError(event: ErrorEvent) {
        val code = event.code
        // Only these two license codes trigger teardown, and every other code is ignored here.
        // release itself also returns early when the player is already destroyed.
        if (code == ErrorCode.LicenseKeyNotFound || code == ErrorCode.LicenseAuthenticationFailed) {
            stopAds()
            if (!isDestroyed) release()
        }
    }

    /**
     * Callers must handle null. When nothing is loaded, the event bus and method name are handed
     * to warnNoSourceLoaded and null is returned.
     */
    fun requireSource(methodName: String): LoadedSourceBundle? {
        // The slot is read once, so the null check and the returned value refer to the same
        // bundle.
        val sbundle = this.loadedSource
        if (sbundle == null) {
            eventBus.warnNoSourceLoaded(methodName)
        }
        return sbundle
    }

    /**
     * Registration is refused after destruction. The unchecked cast lets one bus store listeners
     * of every event type as (Any) -> Unit.
     */
    override fun <E : Any> addEventListener(d: KClass<E>, listener: (E) -> Unit) {
        if (!warnIfDestroyed("on")) {
            eventBus.addSubscription(d, SubscriptionWrapper(listener as (Any) -> Unit, false), true)
        }
    }

    /**
     * Removal has no isDestroyed guard, so it still reaches the bus after release.
     */
    override fun <E : Any> removeEventListener(d: KClass<E>, listener: (E) -> Unit) {
        eventBus.removeSubscription(d, SubscriptionWrapper(listener as (Any) -> Unit, false))
    }

    /**
     * This call is neither typed nor guarded. The callback goes straight to the bus.
     */
    override fun addAnyEventListener(callback: Function1<Any?, Unit>) {
        eventBus.addAnyEventListener(callback)
    }

    /**
     * Both cast controls only warn after destruction. With no cast manager configured, they emit
     * an unsupported message instead of throwing.
     */
    override fun castStop() {
        if (!warnIfDestroyed("castStop")) {
            val mgr = castManager
            if (mgr == null) {
                emitUnsupported(eventBus, "Casting is not supported as it is not configured.")
            } else {
                mgr.stopCastSession()
            }
        }
    }

    override fun castVideo() {
        if (!warnIfDestroyed("castVideo")) {
            val mgr = castManager
            if (mgr == null) {
                emitUnsupported(eventBus, "Casting is not supported as it is not configured.")
            } else {
                mgr.startCastSession()
            }
        }
    }

    /**
     * Routing follows the connection state. When the remote connection is Connected, the
     * RemoteUnmute action is dispatched; otherwise LocalUnmute is. Only one of the two actions
     * goes out per call.
     */
    override fun unmute() {
        if (!warnIfDestroyed("unmute")) {
            val reducer = castStore
            if (reducer.getReducer().remoteConnectionState.state.value == VolumeState.Connected) {
                reducer.dispatch(RemoteUnmute.INSTANCE)
            } else {
                reducer.dispatch(LocalUnmute.INSTANCE)
            }
        }
    }

    /**
     * Same routing as unmute, choosing between RemoteMute and LocalMute.
     */
    override fun mute() {
        if (!warnIfDestroyed("mute")) {
            val reducer = castStore
            if (reducer.getReducer().remoteConnectionState.state.value == VolumeState.Connected) {
                reducer.dispatch(RemoteMute.INSTANCE)
            } else {
                reducer.dispatch(LocalMute.INSTANCE)
            }
        }
    }

    /**
     * Same routing as mute. The volume is passed on unchanged, and this method does no range
     * check.
     */
    override fun setVolume(volume: Int) {
        val text = "setVolume"
        if (warnIfDestroyed(text)) return

        val reducer = castStore
        if (reducer.getReducer().remoteConnectionState.state.value == VolumeState.Connected) {
            reducer.dispatch(SetRemoteVolume(volume))
        } else {
            reducer.dispatch(SetLocalVolume(volume))
        }
    }

    override fun getVolume(): Int {
        val state = castStore.getReducer()
        // Reads remoteBufferState while the remote connection is Connected and localBufferState
        // otherwise, so the value comes from the same side that setVolume would write to.
        val volumeState = if (state.remoteConnectionState.state.value == VolumeState.Connected) state.remoteBufferState else state.localBufferState
        // The cast requires the chosen state to hold a VolumeStateValue; any other value throws
        // ClassCastException.
        return (volumeState.state.value as VolumeStateValue).value
    }

    override fun isMuted(): Boolean {
        // Uses the same side selection as getVolume and returns that side's muted flag.
        val p = if (castStore.getReducer().remoteConnectionState.state.value == VolumeState.Connected) {
            (castStore.getReducer().remoteBufferState.state.value as VolumeStateValue).isMuted
        } else {
            (castStore.getReducer().localBufferState.state.value as VolumeStateValue).isMuted
        }
        return p
    }

    override fun getDuration(): Double {
        // During an ad, the time service's ad time is returned instead of the content duration.
        val duration = if (loadedSource?.getTimeService()?.isAd() == true) {
            loadedSource?.getTimeService()?.getAdTime()
        } else {
            loadedSource?.let { it.playerSource.get() as PlayerSource }?.duration
        }
        // With no bundle, or when either lookup yields null, -1.0 is returned.
        return duration ?: -1.0
    }

    override fun isCasting(): Boolean {
        // After destruction this reports false without touching castManager. A missing manager
        // also gives false.
        if (!this.isDestroyed) {
            val mgr = this.castManager
            if (mgr != null && mgr.isCasting()) {
                return true
            }
        }
        return false
    }

    override fun isCastAvailable(): Boolean {
        if (!this.isDestroyed) {
            if (this.castManager?.isCastAvailable() == true) return true
        }
        return false
    }

    override fun isAd(): Boolean {
        // Like most getters below, this one reads without warning and returns a neutral value
        // (false, 0, null or empty) when nothing is loaded.
        return loadedSource?.getTimeService()?.isAd() ?: false
    }

    override fun getVideoQuality(): VideoQuality? {
        return loadedSource?.let { it.playerSource.get() as PlayerSource }?.selectedVideoQuality
    }

    override fun getSubtitle(): SubtitleTrack? {
        val bundle = loadedSource ?: return null
        val track = (bundle.playerSource.get() as PlayerSource).subtitleTrack
        // A loaded source with no subtitle selected reports the off track rather than null, so
        // null here means nothing is loaded.
        return track ?: SubtitleDefaults.offTrack
    }

    override fun getAudio(): AudioTrack? {
        val bundle = loadedSource
        if (bundle != null) {
            return (bundle.playerSource.get() as PlayerSource).currentAudioFormat
        }
        return null
    }

    override fun getSource(): Source? {
        // Returns the bundle's source without the PlayerSource cast that the other getters apply.
        return loadedSource?.playerSource?.get()
    }

    override fun pause() {
        if (!warnIfDestroyed("pause")) {
            // Unlike play, pause goes through the bundle's playback service, and the safe calls
            // skip it when the bundle or the service is null.
            requireSource("pause")?.getPlaybackService()?.pause()
        }
    }

    override fun play() {
        if (!warnIfDestroyed("play")) {
            requireSource("play")?.let { it.play() }
        }
    }

    override fun setAudioQuality(s: String) {
        val text = "setAudioQuality"
        if (warnIfDestroyed(text)) return

        // Checks run in order: destroyed, no bundle, no session (warns that the source is not
        // attached), casting (warns unsupported). After those, a missing store silently does
        // nothing.
        val source = requireSource(text)
        if (source != null) {
            val abr = source.playerSource.get() as PlayerSource

            if (abr.session == null) {
                abr.warnSourceNotAttached(text)
                return
            }

            if (abr.isCasting) {
                abr.warnFeatureUnsupported("Selecting fixed audio qualities is not supported while casting")
                return
            }

            val controller = abr.session?.store
            if (controller != null) {
                // "auto" in any letter case maps to the default auto quality. Any other string
                // must equal a quality id exactly, so "AUTO" selects auto but "a1" does not match
                // an id "A1".
                val isAuto = s.equals("auto", ignoreCase = true)
                val store = controller
                var q: AudioQuality? = null
                if (isAuto) {
                    q = AudioQualityDefaults.auto
                } else {
                    var selectedQ: AudioQuality? = null
                    val qualities = audioQualities(store.sourceState) as List<AudioQuality>?
                    if (qualities != null) {
                        val iter = qualities.iterator()
                        while (iter.hasNext()) {
                            val aq = iter.next()
                            if (aq.id == s) {
                                selectedQ = aq
                                break
                            }
                        }
                    }
                    q = selectedQ
                }
                // An id that matches no available quality, or a null quality list, dispatches
                // nothing and emits no warning.
                if (q != null) {
                    // The action carries the store's source id, which tells the store which source
                    // the preference belongs to.
                    val action = SetPreferredAudioQuality(controller.sourceId, q)
                    store.dispatch(action)
                }
            }
        }
    }

    override fun getAvailableAudioQualities(): List<AudioQuality> {
        // An empty list is returned when nothing is loaded, when casting (with a warning), or when
        // the session, store, state or list is null.
        val list = emptyList<AudioQuality>()
        val bundle = loadedSource
        if (bundle != null) {
            val source = bundle.playerSource.get() as PlayerSource
            if (source.isCasting) {
                source.warnFeatureUnsupported("Selecting fixed audio qualities is not supported while casting")
                return list
            }
            val helper = source.session
            if (helper != null) {
                val store = helper.store
                if (store != null) {
                    val state = store.sourceState
                    if (state != null) {
                        val qualities = audioQualities(state) as List<AudioQuality>?
                        if (qualities != null) {
                            return qualities
                        }
                    }
                }
            }
        }
        return list
    }

    override fun getAudioQuality(): AudioQuality? {
        val bundle = loadedSource
        if (bundle != null) {
            val source = bundle.playerSource.get() as PlayerSource
            // While casting, this reports the auto default rather than null, along with the
            // warning. A null result means no bundle or no selection in the state.
            if (source.isCasting) {
                source.warnFeatureUnsupported("Selecting fixed audio qualities is not supported while casting")
                return AudioQualityDefaults.auto
            }
            val helper = source.session
            if (helper != null) {
                val store = helper.store
                if (store != null) {
                    val state = store.sourceState
                    if (state != null) {
                        val selected = selectedAudioQuality(state)
                        if (selected != null) {
                            // The selected source info from the state is converted into an
                            // AudioQuality here.
                            return toAudioQuality(selected)
                        }
                    }
                }
            }
        }
        return null
    }

    override fun setAudioTrack(s: String) {
        // Warnings for this method use the name "setAudio".
        if (!warnIfDestroyed("setAudio")) {
            val abr = requireSource("setAudio")
            abr?.let {
                val source = it.playerSource.get() as PlayerSource
                source.setAudioTrack(s)
            }
        }
    }

    override fun getPlaybackSpeed(): Float {
        // Falls back to normal speed 1.0 when nothing is loaded.
        return loadedSource?.getTimeService()?.getPlaybackSpeed() ?: 1.0f
    }

    override fun getPlaybackVideoQuality(): VideoQuality? {
        return loadedSource?.getTimeService()?.getVideoQuality()
    }

    override fun getPlaybackAudioQuality(): AudioQuality? {
        return loadedSource?.getTimeService()?.getAudioQuality()
    }

    override fun getDroppedVideoFrames(): Int {
        return loadedSource?.getTimeService()?.getDroppedFrames() ?: 0
    }

    override fun getCurrentTime(): Double {
        return loadedSource?.getTimeService()?.getCurrentTime() ?: 0.0
    }

    /**
     * Both time-shift reads return negative infinity rather than 0 when no bundle or time service
     * is available.
     */
    override fun getTimeShift(): Double {
        return loadedSource?.getTimeService()?.getTimeShift() ?: Double.NEGATIVE_INFINITY
    }

    override fun getMaxTimeShift(): Double {
        val source = loadedSource
        return (source?.getTimeService()?.getMaxTimeShift()) ?: Double.NEGATIVE_INFINITY
    }

    override fun isSeeking(): Boolean {
        return loadedSource?.getPlaybackService()?.isSeeking() ?: false
    }

    override fun isStalled(): Boolean {
        return loadedSource?.getPlaybackService()?.isStalled() ?: false
    }

    override fun getSubtitleTracks(): List<SubtitleTrack> {
        val tracks = loadedSource
        if (tracks != null) {
            val source = tracks.playerSource.get() as PlayerSource
            // The off track is always listed first, so a source with two subtitle tracks yields
            // three entries. With nothing loaded the list is empty, without even the off track.
            return listOf(SubtitleDefaults.offTrack) + source.subtitleTracks
        }
        return emptyList()
    }

    override fun getAvailableAudio(): List<AudioTrack> {
        val bundle = loadedSource
        if (bundle != null) {
            return (bundle.playerSource.get() as PlayerSource).audioTracks
        }
        return emptyList()
    }

    override fun isLive(): Boolean {
        return loadedSource?.let { it.playerSource.get() as PlayerSource }?.isLive ?: false
    }

    override fun isPlaying(): Boolean {
        return loadedSource?.getTimeService()?.isPlaying() ?: false
    }

    override fun setSubtitleTrack(s: String) {
        val text = "setSubtitle"
        if (!warnIfDestroyed(text)) {
            val bundle = requireSource(text)
            if (bundle != null) {
                val source = bundle.playerSource.get()
                // Selecting the off track's id is passed on as null, which getSubtitle in turn
                // reports as the off track. Any other id goes through unchanged.
                val id = if (s == SubtitleDefaults.offTrack.id) null else s
                (source as PlayerSource).setSubtitleTrack(id)
            }
        }
    }

    override fun setVideoQuality(s: String) {
        val text = "setVideoQuality"
        if (!warnIfDestroyed(text)) {
            val sub = requireSource(text)
            if (sub != null) {
                val source = sub.playerSource.get() as PlayerSource
                source.setVideoQuality(s)
            }
        }
    }

    /**
     * The three output targets exclude each other: setting one clears the other two. The attach
     * call runs on the player's thread (runBlocking).
     */
    override fun setVideoSurface(surface: Surface?) {
        if (!warnIfDestroyed("setSurface")) {
            val renderer = this.renderer
            renderer.surface = surface
            renderer.textureView = null
            renderer.surfaceHolder = null
            renderer.runBlocking(PlayerLambda(renderer, 1))
        }
    }

    /**
     * Same pattern as setVideoSurface: the holder is kept, the other two targets are cleared, then
     * the blocking attach runs. Warnings still use the name "setSurface".
     */
    override fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        if (!warnIfDestroyed("setSurface")) {
            val renderer = this.renderer
            renderer.surface = null
            renderer.textureView = null
            renderer.surfaceHolder = holder
            renderer.runBlocking(PlayerLambda(renderer, 2))
        }
    }

    /**
     * Keeps the texture view and clears the other two targets before the blocking attach. Warnings
     * use the name "setTextureView".
     */
    override fun setVideoTextureView(textureView: TextureView?) {
        if (!warnIfDestroyed("setTextureView")) {
            val renderer = this.renderer
            renderer.textureView = textureView
            renderer.surface = null
            renderer.surfaceHolder = null
            renderer.runBlocking(PlayerLambda(renderer, 3))
        }
    }

    override fun timeShift(d: Double) {
        if (!warnIfDestroyed("timeShift")) {
            val bundle = requireSource("timeShift")
            if (bundle != null) {
                // Both the source and its time service must report live. A non-live source warns,
                // while a live source whose time service is not live ignores the call without
                // warning.
                if (!isLive()) {
                    emitWarning(eventBus, "Time shifting is only allowed in live sources.")
                } else if (bundle.getTimeService().isLive()) {
                    bundle.getTimeService().timeShift(d)
                }
            }
        }
    }

    override fun setPlaybackSpeed(f: Float) {
        val bundle = loadedSource
        if (bundle != null) {
            // The speed goes to the cast controller's delegate when there is one, and always to
            // the local player. With no bundle, nothing happens.
            bundle.castPlaybackController?.let { it.playbackDelegate.setPlaybackSpeed(f) }
            renderer.player.setPlaybackSpeed(f)
        }
    }

    fun unload(clearImageCache: Boolean) {
        if (!warnIfDestroyed("unload")) {
            val source = requireSource("unload")
            if (source != null) {
                // Remote playback is stopped unless clearImageCache is true and stopCastingOnError
                // is false, so unload(false) always stops it.
                if (!clearImageCache || playerConfig.remoteControlConfig.stopCastingOnError) {
                    source.castPlaybackController?.stopRemotePlayback()
                }
                // The slot is cleared before the old bundle is released, so getters called during
                // that release already see no source.
                val prevSource = this.loadedSource
                this.loadedSource = null
                prevSource?.release()
            }
        }
    }

    fun load(source: PlayerSource) {
        // A single source is wrapped as a one-entry playlist.
        load(PlaylistConfig(listOf(source)))
    }

    fun load(playlist: PlaylistConfig) {
        if (!warnIfDestroyed("load")) {
            // An empty playlist throws EmptyPlaylistException rather than warning, before the
            // current source is touched.
            if (playlist.sources.isEmpty()) {
                throw EmptyPlaylistException()
            }
            // The old bundle is detached and released before the new one is built, so a failed
            // build leaves no source loaded.
            val prevSource = this.loadedSource
            this.loadedSource = null

            prevSource?.release()

            // The playlist's options reach sourceLoader before the bundle is built.
            sourceLoader.eventSender = playlist.options

            try {
                // The bundle is created, its store is initialized with it, and then its router is
                // published as the loaded source. If either earlier step throws, loadedSource
                // stays null.
                val newSource = playerComponent.create(playlist)
                newSource.store.initialize(newSource)
                val opened = newSource.router
                loadedSource = opened
            } catch (exception: Throwable) {
                // Two exception types become events instead of propagating. A PlayerErrorException's
                // event is dispatched on the error reporter's bus. A WrappedPlayerException's event goes only
                // to the playlist source whose id is its source id; with no match it is dropped. Any other throwable
                // propagates, and then neither ActiveEvent nor autoplay happens.
                if (exception !is PlayerErrorException) {
                    if (exception !is WrappedPlayerException) {
                        throw exception
                    }

                    var selected: PlayerSource? = null
                    // Sources are compared by id in playlist order, and the first match wins.
                    for (obj in playlist.toSources()) {
                        if ((obj as PlayerSource).id == exception.sourceId) {
                            selected = obj
                            break
                        }
                    }

                    val target = selected
                    val emitter = target?.eventEmitter
                    if (emitter != null) {
                        emitter.dispatchEvent(exception.errorEvent)
                    }
                } else {
                    sourceErrorHandler.dispatcher.dispatchEvent(exception.errorEvent)
                }
            }

            // ActiveEvent is dispatched after both a successful load and a handled failure, so it
            // does not by itself show that a source is loaded.
            val event = ActiveEvent()
            eventBus.dispatchEvent(event)
            // Autoplay needs the remote connection to be inactive according to isCastActive and
            // autoplay to be enabled in the current settings. After a handled failure,
            // loadedSource is null and nothing plays.
            if (!isCastActive(castStore.getReducer().remoteConnectionState.state.value as VolumeState) && sourceLoader.settings.playbackConfig.isAutoplayEnabled) {
                val b = loadedSource
                if (b != null) {
                    b.play()
                }
            }
        }
    }

    fun release() {
        if (!isDestroyed) {
            // The flag is set first, so a destroy call or license error that arrives during
            // teardown returns early.
            this.isDestroyed = true
            // The reducer and the event listeners learn of destruction before any component is
            // disposed.
            castStore.dispatch(DestroyPlayer.INSTANCE)
            eventBus.dispatchEvent(DestroyEvent())
            val source = this.loadedSource
            this.loadedSource = null
            source?.release()
            adScope?.dispose()
            castHelper?.dispose()
            audioSessionManager?.dispose()
            sessionManager.release()
            cacheManager.dispose()
            downloadManager?.dispose()
            downloadManager = null
            metadataManager?.dispose()
            resourceCache.dispose()
            // Each DRM session's pending callbacks are called with null and cleared before that
            // session is released. The registry map is then emptied.
            val sessions = sessionRegistry.sessions
            for (session in sessions.values) {
                val callbacks = session.pendingCallbacks
                for (callback in callbacks) {
                    callback(null)
                }
                callbacks.clear()
                session.release()
            }
            sessions.clear()
            val renderer = this.renderer
            // Renderer teardown runs in this order: mark it released, cancel its scope, dispose
            // its report processor, detach every analytics and player listener from the player,
            // run the blocking step, then drop both listener sets.
            renderer.released = true
            renderer.scope.cancel()
            renderer.rendererReportProcessor.dispose()
            for (listener in renderer.analyticsListeners as Iterable<androidx.media3.exoplayer.analytics.AnalyticsListener>) {
                val exoPlayer = renderer.player
                exoPlayer.removeAnalyticsListener(listener)
            }
            for (listener in renderer.playerListeners as Iterable<androidx.media3.common.Player.Listener>) {
                val exoPlayer = renderer.player
                exoPlayer.removeListener(listener)
            }
            renderer.runBlocking(PlayerLambda(renderer, 21))
            renderer.analyticsListeners = emptySet<Any>()
            renderer.playerListeners = emptySet<Any>()
            // The scope passed to the constructor is cancelled last, after every component is
            // released.
            coroutineJob.cancel()
        }
    }

    override fun getThumbnailAt(d: Double): Thumbnail? {
        return loadedSource?.let { it.playerSource.get() as PlayerSource }?.getThumbnail(d)
    }

    fun warnIfDestroyed(name: String): Boolean {
        // Returns true and emits a warning naming the method when destroyed. Callers treat true as
        // "do nothing".
        if (isDestroyed) {
            val message = "The player was destroyed and must not be used any more, therefore $name has no effect."
            emitWarning(eventBus, message)
            return true
        }
        return false
    }

    override fun setMaxSelectableVideoQualityForViewportSize(i: Int, i2: Int) {
        val text = "setMaxSelectableVideoQualityForViewportSize"
        if (warnIfDestroyed(text)) return

        val bundle = requireSource(text)
        // The viewport limit is applied to the local track selector even while casting. The cast
        // case only adds an unsupported message on the cast controller's dispatcher.
        if (bundle != null) {
            // The bundle's player is the renderer's ExoPlayer; its track selector is the one it was built with.
            val trackSelector = renderer.player.trackSelector!!
            val parameters = trackSelector.parameters
            val builder = parameters.buildUpon()
            // Viewport width and height, orientation fixed, not limited by the physical display size.
            builder.setViewportSize(i, i2, false)
            trackSelector.setParameters(builder.build())

            val castSession = bundle.castAvailability
            if (castSession != null) {
                if (castSession.isCasting()) {
                    val castStatus = bundle.castPlaybackController
                    if (castStatus != null) {
                        emitUnsupported(castStatus.dispatcher, "Limiting the maximum selectable video size is not supported while connected to a cast-compatible device.")
                    }
                }
            }
        }
    }

    override fun seek(d: Double) {
        val tag = "seek"
        if (!warnIfDestroyed(tag)) {
            val bundle = this.requireSource(tag)
            if (bundle != null) {
                // Checks run in order: during an ad, a warning is emitted; for a live source, an
                // IncorrectApiUsage warning event is dispatched; otherwise the seek runs.
                if (this.isAd()) {
                    emitWarning(eventBus, "Seeking is not allowed during an active ad.")
                } else if (this.isLive()) {
                    eventBus.dispatchEvent(WarningEvent(WarningCode.IncorrectApiUsage, "Seeking is only allowed in VoD sources."))
                } else {
                    // Negative positions are clamped, so seek(-5.0) seeks to 0.0. Values beyond
                    // the duration are passed on unchanged.
                    var safeD = d
                    if (d < 0.0) {
                        safeD = 0.0
                    }
                    bundle.getPlaybackService().seek(safeD)
                }
            }
        }
    }

    override fun destroy() {
        val tag = "destroy"
        // A second destroy only warns. The first one hands off to release, the same teardown that
        // license errors trigger.
        if (warnIfDestroyed(tag)) return
        release()
    }
}
