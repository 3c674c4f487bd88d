package app.ads.flow

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Handler
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import alsania.CoroutineScopeHolder
import app.dash.UtcTimingHolder
import app.media2.LazyContextHolder
import app.playback.PlayerReducer
import app.playback.SetForwardBufferTarget
import app.playback.SetRestartThreshold
import app.playback.SetStartupThreshold
import app.playback.StateHolder
import app.player5.LoadErrorHandler
import app.vr.VrRendererHolder
import app.volume.VolumeState
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import dispatch.WorkerHandlerDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import media.config.PlayerConfig
import network.error.ErrorFactory
import player.playlist.LoggingSourceListener
import scope.ServiceScope
import session.SessionContext
import time.ntp.NtpSyncer
import java.util.Objects
import alsania.SourceResolver
import app.player.selection.SourceHolder
import scope.createLogger
import app.player5.PlaybackController

/**
 * The cases of ComponentFactory3.kt that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds one component per
 * index from the single provider; each call constructs a new instance.
 */
class ComponentFactory3(private val provider: Provider<*>, private val index: Int) : Provider<Any?> {
    override fun get(): Any? = when (index) {
        // The VR renderer may be absent (ModuleConstants.defaultConfig).
        0 -> PlaybackPositionReader(provider.get() as PlaybackController)
        // The cast player's time source (cast); none without a cast player (no cast context), the
        // optional clock that ClockSync takes.
        2 -> (provider.get() as app.cast.CastPlayerInterface?)?.let { CastPlayerBridge(it) }
        4 -> VrRendererHolder(provider.get() as GLSurfaceView.Renderer?)
        5 -> UtcTimingHolder(provider.get() as NtpSyncer)
        // The playlist's scope: a child of the player's (scope.createLogger, unnamed).
        8 -> (provider.get() as SessionContext).createLogger()
        // The player's error mapper (playback exceptions to the player's error events).
        10 -> alsania.PlaybackErrorMapper(provider.get() as ErrorFactory)
        11 -> CoroutineScopeHolder(provider.get() as SessionContext)
        // The first text hands the error factory an ErrorConfig of the context (case 13); the
        // player's error factory (network.error.ErrorFactory) takes no config.
        12 -> ErrorFactory()
        18 -> {
            val config = provider.get() as PlayerConfig
            val buffer = config.bufferConfig
            val forwardBuffer = buffer.audioAndVideo.forwardDuration
            // Volume always starts at level 100; only the muted flag comes from the playback
            // config.
            PlayerReducer(StateHolder(VolumeState(100, config.playbackConfig.isMuted))).also { reducer ->
                arrayOf(
                    SetForwardBufferTarget(forwardBuffer),
                    SetStartupThreshold(buffer.startupThreshold),
                    SetRestartThreshold(buffer.restartThreshold),
                ).forEach { reducer.reduce(it) }
            }
        }
        // The player's session scope, made of the player's coroutine scope (ModuleConstants.sessionId)
        // as scope.createLogger makes a child scope: a child job on the same dispatcher.
        19 -> (provider.get() as CoroutineScope).coroutineContext.let { context ->
            ServiceScope("Player", context[Job], "Player", context[ContinuationInterceptor] ?: EmptyCoroutineContext)
        }
        20 -> SourceHolder(provider.get() as SourceResolver)
        24 -> LoggingSourceListener(provider.get() as MainHandlerDispatcher)
        // A null Handler fails at the cast with an exception, before any dispatcher is built.
        25 -> MainHandlerDispatcher(Objects.requireNonNull(provider.get() as Handler))
        26 -> WorkerHandlerDispatcher(Objects.requireNonNull(provider.get() as Handler))
        27 -> LoadErrorHandler(provider.get() as PlayerConfig)
        28 -> LazyContextHolder(provider.get() as Context)
        // The playlist's time-shift holder (TimeShiftController's SourceHolder).
        1 -> app.ads.flow.SourceHolder(provider.get() as player.buffer.SettingsHolder)
        // The per-source cases (app/di2/SourceComponentImpl).
        3 -> app.selection.RepositoryHolder(provider.get() as alsania.PlayerEnvironment)
        // The first text's ChunkFactory is the source's base URL exclusion list.
        6 -> app.dash.ChunkSourceHolder(provider.get() as androidx.media3.exoplayer.dash.BaseUrlExclusionList)
        9 -> session.CoroutineContextHolder(provider.get() as SessionContext)
        // The source's CMCD setting: none when it is off.
        17 -> when (val mode = (provider.get() as source.config.SourceConfig).cmcdConfig) {
            is source.config.CmcdMode.Enabled -> app.media.aggregator.PlaylistConfig(mode)
            else -> null
        }
        // The trackers' URL macro resolver (the first text's UrlPlaceholderResolver); the built
        // one takes no input, so its ad timing holder (held by no file) is not asked for.
        16 -> macros.UrlMacroResolver()
        // The IMA ad slots' registry (ComponentImpl's sessionKey).
        22 -> ads.manager.SlotRegistry(provider.get() as session.SessionContext)
        in 0..28 -> throw IllegalStateException("ComponentFactory3 index $index is not built yet")
        // The player's analytics collector on the graph's clock (scheduler.DefaultScheduler).
        else -> DefaultAnalyticsCollector(provider.get() as Clock)
    }
}
