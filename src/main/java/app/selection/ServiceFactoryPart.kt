package app.selection

import android.content.Context
import app.cache.CacheServiceHolder
import app.cache.CacheSourceProvider
import app.cache.CompositeTransferListener
import app.cache.ConfigHolder
import app.cache.SessionHolder
import app.di2.SwitchingProvider
import cache.ProviderHolder
import cache.StorageHolder
import dagger.internal.Provider

/**
 * The kinds of ServiceFactory.java whose classes build; that file stays excluded until the rest of
 * it (kind 1, ads.signal.RetryHandler) does. Builds the object selected by kind from seven
 * providers.
 */
class ServiceFactory(
    @JvmField val first: Provider<*>,
    @JvmField val second: Provider<*>,
    @JvmField val third: Provider<*>,
    @JvmField val fourth: Provider<*>,
    @JvmField val fifth: Provider<*>,
    @JvmField val sixth: Provider<*>,
    @JvmField val seventh: Provider<*>,
    @JvmField val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        // The per-source cases (app/di2/SourceComponentImpl).
        0 -> ActivePeriodProcessor(
            first.get() as String,
            second.get() as session.CoroutineContextHolder,
            third.get() as source.config.SourceConfig,
            fourth.get() as app.playback.SourceStateStoreWrapper,
            fifth.get() as dispatch.PlayerEventDispatcher,
            sixth.get() as app.player5.PlaybackController,
            seventh.get() as PeriodContext,
        )
        2 -> app.media.aggregator.DrmSessionManagerProvider(
            first.get() as String,
            second.get() as media.config.PlayerConfig,
            third.get() as app.playback.PlayerStore,
            fourth.get() as alsania.SourceResolver,
            fifth.get() as source.config.SourceConfig,
            sixth.get() as app.drm3.DrmSessionFactory,
            seventh.get() as dispatch.PlayerEventDispatcher,
        )
        // The first text's SessionState is the dispatchers of the source's aggregator.
        3 -> player.buffer.StreamContext(
            first.get() as String,
            second.get() as app.playback.SourceStateStoreWrapper,
            third.get() as session.CoroutineContextHolder,
            fourth.get() as player.buffer.TimeResolver,
            fifth.get() as app.player5.PlaybackController,
            sixth.get() as dispatch.PlayerEventDispatcher,
            seventh.get() as app.media.aggregator.CoroutineDispatchers,
        )
        // The playback-error retry policy (alsania.ImaAdPlayer's 16th input) over the retry hook slot.
        1 -> ads.signal.RetryHandler(
            first.get() as media.config.PlayerConfig,
            second.get() as app.playback.PlayerStore,
            third.get() as alsania.PlaybackErrorMapper,
            fourth.get() as alsania.SourceResolver,
            fifth.get() as ads.signal.SignalCache,
            sixth.get() as app.player5.ExoPlayerConfig,
            seventh.get() as alsania.TrackSelectionState,
        )
        // Any kind other than 0 to 3 builds a CacheSourceProvider. The last dependency is read
        // directly from the provider's held instance: seventh must be a SwitchingProvider.
        else -> CacheSourceProvider(
            first.get() as Context,
            second.get() as CompositeTransferListener,
            third.get() as ConfigHolder,
            fourth.get() as ProviderHolder,
            fifth.get() as SessionHolder,
            sixth.get() as StorageHolder,
            (seventh as SwitchingProvider).instance as CacheServiceHolder,
        )
    }
}
