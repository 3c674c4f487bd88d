/*
 * Builds an object on every get call, choosing one of thirty branches by the index fixed at
 * construction and passing it the single value read from the wrapped provider, cast to that
 * branch's input type. A cast throws when the provider yields another type, so each provider must
 * be paired with the matching index. Several indices consume what others build: 19's
 * SessionSettings feeds 8 and 11, 8's SessionContext feeds 9 and 22, 13's ErrorConfig feeds 12,
 * 12's ErrorFactory feeds 10, 7's AdTimingHolder feeds 16 and 25's MainHandlerDispatcher feeds 24.
 */
package app.ads.flow

import android.content.Context
import android.os.Handler
import app.ads.breaks.GalveZoFlags
import ads.player.AdRequestQueue
import ads.player.AdScheduler
import app.ads.timing.AdTimingHolder
import app.ads.urls.UrlPlaceholderResolver
import source.config.SourceConfig
import app.cast.CastPlayerInterface
import app.chunks.ChunkFactory
import time.ntp.NtpSyncer
import media.config.PlayerConfig
import dispatch.MainHandlerDispatcher
import dispatch.WorkerHandlerDispatcher
import app.errors.ErrorConfig
import app.errors.ErrorFactory
import player.playlist.LoggingSourceListener
import app.media2.LazyContextHolder
import app.media2.QueryParser
import app.mediaplayer.MediaPlayerHandle
import app.platform.SettingsSource
import app.player5.LoadErrorHandler
import app.player5.PlaybackController
import app.query.UrlQueryParser
import app.selection.RepositoryHolder
import app.results.ResultMapper
import session.CoroutineContextHolder
import app.session.SessionContext
import app.session.SessionSettings
import player.buffer.SettingsHolder
import ads.manager.SlotRegistry
import alsania.CoroutineScopeHolder
import alsania.PlaybackErrorMapper
import alsania.PlayerEnvironment
import alsania.SourceResolver
import app.source.holders.SourceResolverHolder
import app.playback.PlayerReducer
import app.playback.SetForwardBufferTarget
import app.playback.SetRestartThreshold
import app.playback.SetStartupThreshold
import app.playback.StateHolder
import media.subtitle.SubtitleParser
import app.subtitles.parsing.ParserFactory
import app.tasks.TaskWrapper
import app.tasks.source.TaskProvider
import app.dash.ChunkSourceHolder
import app.dash.UtcTimingHolder
import app.vr.VrRendererHolder
import app.vr.render.MarkerSet
import java.util.Objects

class ComponentFactory3(private val provider: Zf.d_2<Any?>, private val index: Int) : Zf.d_2<Any?> {
    /**
     * Every branch calls provider.get() exactly once, and nothing is cached here, so each call
     * builds its result anew.
     */
    override fun get(): Any? {
        return when (index) {
            0 -> PlaybackPositionReader(provider.get() as PlaybackController)
            1 -> SourceHolder(provider.get() as SettingsHolder)
            2 -> CastPlayerBridge(provider.get() as CastPlayerInterface)
            3 -> RepositoryHolder(provider.get() as PlayerEnvironment)
            4 -> VrRendererHolder(provider.get() as MarkerSet)
            5 -> UtcTimingHolder(provider.get() as NtpSyncer)
            6 -> ChunkSourceHolder(provider.get() as ChunkFactory)
            7 -> AdTimingHolder(provider.get() as GalveZoFlags)
            8 -> SessionContext(provider.get() as SessionSettings)
            9 -> CoroutineContextHolder(provider.get() as SessionContext)
            10 -> PlaybackErrorMapper(provider.get() as ErrorFactory)
            11 -> CoroutineScopeHolder(provider.get() as SessionSettings)
            12 -> ErrorFactory(provider.get() as ErrorConfig)
            13 -> ErrorConfig(provider.get() as Context)
            14 -> ResultMapper(provider.get() as MediaPlayerHandle)
            15 -> AdRequestQueue(provider.get() as AdScheduler)
            16 -> {
                val timing = provider.get() as AdTimingHolder
                // The auth client is created here with the argument 2 rather than taken from the
                // provider; only the timing holder comes from it.
                UrlPlaceholderResolver(app.auth.AuthClient(2), timing)
            }
            17 -> {
                val source = provider.get() as SourceConfig
                val mode = source.vrConfig
                // The VR mode decides the result: DisabledMode yields null, so users of index 17
                // must accept null, while a ParcelableConfig is wrapped in a PlaylistConfig.
                when (mode) {
                    source.config.DisabledMode -> null
                    is app.base.configs.ParcelableConfig -> app.media.aggregator.PlaylistConfig(mode)
                }
            }
            18 -> {
                val config = provider.get() as PlayerConfig
                val buffer = config.bufferConfig
                // The forward buffer target is the value of playbackState at build time, taken
                // once as a snapshot.
                val forwardBuffer = buffer.playbackState.value
                // The reducer starts at volume level 100 with the mute flag from the playback
                // config, then gets three actions in order (forward buffer target, startup
                // threshold, restart threshold) before it is returned.
                PlayerReducer(
                    StateHolder(
                        app.volume.VolumeState(
                            level = 100,
                            muted = config.playbackConfig.muted
                        )
                    )
                ).also { reducer ->
                    arrayOf(
                        SetForwardBufferTarget(targetMs = forwardBuffer),
                        SetStartupThreshold(startupMs = buffer.startupThreshold),
                        SetRestartThreshold(restartMs = buffer.restartThreshold),
                    ).forEach { reducer.reduce(it) }
                }
            }
            19 -> SessionSettings(provider.get() as SettingsSource)
            20 -> SourceResolverHolder(provider.get() as SourceResolver)
            21 -> SubtitleParser(provider.get() as ParserFactory)
            22 -> SlotRegistry(provider.get() as SessionContext)
            23 -> UrlQueryParser(provider.get() as QueryParser)
            24 -> LoggingSourceListener(provider.get() as MainHandlerDispatcher)
            25 -> MainHandlerDispatcher(Objects.requireNonNull(provider.get() as Handler))
            26 -> WorkerHandlerDispatcher(Objects.requireNonNull(provider.get() as Handler))
            27 -> LoadErrorHandler(provider.get() as PlayerConfig)
            28 -> LazyContextHolder(provider.get() as Context)
            else -> TaskWrapper(provider.get() as TaskProvider)
        }
    }
}
