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
) : Provider<Any> {
    override fun get(): Any = when (id) {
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
