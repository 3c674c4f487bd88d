package app.ads.flow

import alsania.PlayerEnvironment
import alsania.SourceRegistry
import app.playback.PlayerStore
import request.RequestContext
import app.cast.CastSessionListener
import app.playback.ReducerProvider
import app.registry.SourceRegistryHolder
import app.vr.VrRendererHolder
import app.vr.VrSensorControl
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import dispatch.WorkerHandlerDispatcher
import time.ntp.NtpClock
import time.ntp.NtpSession
import time.ntp.NtpSyncer
import time.ntp.NtpTimerTask
import java.util.Timer
import alsania.SeekHandler
import alsania.SourceResolver
import app.player5.PlaybackController
import app.sync.SubtitleCueEmitter

/**
 * The cases of ServiceFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds the object selected by
 * id from three providers.
 */
class ServiceFactory(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any?> {
    override fun get(): Any? = when (id) {
        // The cast receiver's subtitle sync; none without a cast player (no cast context).
        27 -> {
            val context = firstProvider.get() as session.SessionContext
            val store = secondProvider.get() as app.playback.PlayerStore
            (thirdProvider.get() as app.cast.CastPlayerInterface?)?.let { app.sync.SettingsSyncer(context, store, it) }
        }
        // The cast timeline (the first text's AdContext); none without a cast player (no cast context).
        1 -> (firstProvider.get() as app.cast.CastPlayerInterface?)?.let {
            PlayerTimeShiftSource(it, secondProvider.get() as MainHandlerDispatcher, thirdProvider.get() as PlayerEnvironment)
        }
        // The playlist's source registry over the player's event dispatcher, the playlist's store
        // and the playlist itself (app/di2/ComponentImpl's repository).
        18 -> SourceRegistry(
            firstProvider.get() as MainHandlerDispatcher,
            secondProvider.get() as PlayerStore,
            thirdProvider.get() as RequestContext,
        )
        // The playlist's subtitle cue emitter (the first text's SubtitleTrack).
        23 -> SubtitleCueEmitter(
            firstProvider.get() as PlayerStore,
            secondProvider.get() as MainHandlerDispatcher,
            thirdProvider.get() as PlaybackController,
        )
        19 -> SeekHandler(
            firstProvider.get() as PlayerStore,
            secondProvider.get() as SourceResolver,
            thirdProvider.get() as MainHandlerDispatcher,
        )
        6 -> VrSensorControl(
            firstProvider.get() as MainHandlerDispatcher,
            secondProvider.get() as SourceRegistryHolder,
            thirdProvider.get() as VrRendererHolder,
        )
        7 -> CastSessionListener(
            firstProvider.get() as ReducerProvider,
            secondProvider.get() as MainHandlerDispatcher,
            thirdProvider.get() as WorkerHandlerDispatcher,
        )
        8 -> ntpSyncer()
        // The playlist's time source (ComponentImpl's userCache).
        2 -> PlayerTimeSource(
            firstProvider.get() as PlayerStore,
            secondProvider.get() as SourceResolver,
            thirdProvider.get() as PlaybackController,
        )
        // The first text's alsania.SourceController (PlaybackComponents' scanner).
        17 -> alsania.PlaybackOwner(
            firstProvider.get() as PlayerStore,
            secondProvider.get() as MainHandlerDispatcher,
            thirdProvider.get() as PlaybackController,
        )
        // The per-source cases (app/di2/SourceComponentImpl): the source's id, its store
        // (SourceStateStoreWrapper), its scope holder and its event emitter.
        3 -> app.selection.PeriodContext(
            firstProvider.get() as String,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        4 -> app.period.SelectionHandler(
            firstProvider.get() as String,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as ads.coroutines.ComponentRegistry,
        )
        5 -> app.selection.SelectionSync(
            firstProvider.get() as String,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        9 -> ads.signal.RetryPlaybackAttemptEmitter(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        10 -> ads.coroutines.AdSourceController(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        11 -> ads.coroutines.AnalyticsSession(
            firstProvider.get() as app.playback.SourceStateStoreWrapper,
            secondProvider.get() as app.player.selection.AdaptiveTrackSelector,
            thirdProvider.get() as session.CoroutineContextHolder,
        )
        13 -> ads.coroutines.ConnectionController(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        20 -> app.mediasource.DataSourceProvider(
            firstProvider.get() as android.content.Context,
            secondProvider.get() as media.config.PlayerConfig,
            thirdProvider.get() as app.cache.CacheSourceProvider,
        )
        21 -> app.datasource.MediaSourceDependencies(
            firstProvider.get() as network.error.DeficiencyService,
            secondProvider.get() as PlaybackController,
            thirdProvider.get() as app.datasource.NoOpSourceHook,
        )
        22 -> app.sync.ItemListSyncer(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        24 -> app.sync.SubtitleSetup(
            firstProvider.get() as media.config.PlayerConfig,
            secondProvider.get() as source.config.SourceConfig,
            thirdProvider.get() as app.selection.IdRegistry,
        )
        26 -> app.sync.SubtitleStreamLoader(
            firstProvider.get() as String,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as session.CoroutineContextHolder,
        )
        // The source's date-range translator (the first text names it DateRangeMetadataSurrogateSerializer).
        0 -> daterange.DateRangeMetadataTranslator(
            firstProvider.get() as session.CoroutineContextHolder,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as dispatch.PlayerEventDispatcher,
        )
        // The playlist's remote audio sync (the first text's app.component.SessionSyncController).
        // None without a cast player (no cast context).
        12 -> {
            val context = firstProvider.get() as session.SessionContext
            val store = secondProvider.get() as PlayerStore
            (thirdProvider.get() as app.cast.CastPlayerInterface?)?.let { app.component.SessionSyncController(context, store, it) }
        }
        // The first text names it app.quality.AutoPreferredAudioQualityProcessor.
        14 -> audioquality.AutoPreferredAudioQualityProcessor(
            firstProvider.get() as String,
            secondProvider.get() as app.playback.SourceStateStoreWrapper,
            thirdProvider.get() as session.CoroutineContextHolder,
        )
        // The playlist's subtitle data loader: it keeps the active source's selected subtitle track.
        25 -> app.sync.SubtitleDataLoader(firstProvider.get() as PlayerStore, secondProvider.get() as session.SessionContext, thirdProvider.get() as subtitles.CueListener)
        // The playlist's ad break and ad event trackers (AdsController's).
        28 -> tracking.continuations.AdBreakTracker(firstProvider.get() as session.SessionContext, secondProvider.get() as tracking.continuations.SourceState, thirdProvider.get() as app.adevents.AdEventSource)
        // The cast audio quality selection (the cast playback controller's input 10; only asked with a cast context).
        16 -> app.quality.AutoQualityController(firstProvider.get() as app.cast.CastPlayerInterface, secondProvider.get() as MainHandlerDispatcher, thirdProvider.get() as SourceResolver)
        !in 0..28 -> tracking.continuations.AdEventTracker(firstProvider.get() as session.SessionContext, secondProvider.get() as tracking.continuations.SourceState, thirdProvider.get() as ads.events.AdSession)
        else -> throw IllegalStateException("ServiceFactory id $id is not built yet")
    }

    private fun ntpSyncer(): NtpSyncer {
        (firstProvider.get() as MainHandlerDispatcher).javaClass
        val controller = secondProvider.get() as PlayerEnvironment
        (thirdProvider.get() as NtpSession).javaClass
        // The syncer and the timer task below share this one clock instance, started at 0.
        val clock = NtpClock(0)
        val syncer = NtpSyncer()
        syncer.clock = clock
        // The server list (the live config's synchronization entries) is copied, so later changes
        // to the settings list do not reach the syncer.
        syncer.servers = ArrayList(controller.settings.liveConfig.synchronization)
        // The syncer keeps at most one live timer.
        syncer.timer?.cancel()
        // The timer is created even when no server is configured; the returned syncer owns it and
        // is the only handle for cancelling it.
        syncer.timer = Timer()
        // With an empty server list nothing is scheduled on the timer. First run is immediate,
        // then every 10 s at a fixed rate.
        if (!syncer.servers.isNullOrEmpty()) {
            syncer.timer.scheduleAtFixedRate(NtpTimerTask(clock, syncer.servers), 0L, 10000L)
        }
        return syncer
    }
}
