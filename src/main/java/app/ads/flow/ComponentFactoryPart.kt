package app.ads.flow

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.CombinedParallelSampleBandwidthEstimator
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageStatistic
import androidx.media3.exoplayer.upstream.experimental.SlidingPercentileBandwidthStatistic
import alsania.PlayerEnvironment
import alsania.SourceRegistry
import alsania.SourceResolver
import app.playback.PlayerSnapshot
import app.playback.PlayerStore
import app.playback.ReducerProvider
import app.playback.RootStoreWrapper
import app.cache.CompositeTransferListener
import app.cast.CastAvailability
import app.playback.ChildStoreWrapper
import app.playback.PlayerDispatcher
import app.playback.PlayerReducer
import app.player.selection.AbrTrackSelectionFactory
import app.registry.SourceRegistryHolder
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import media.config.DefaultBandwidthConfig
import media.config.ExperimentalConfig
import media.config.ExponentialWeightedAverage
import media.config.PlayerConfig
import media.config.SlidingPercentile
import network.error.ErrorFactory
import network.error.ErrorReporter
import alsania.PlaybackRequestHolder
import alsania.SeekHandler
import ads.events.AdSession
import app.ads.AdClickHandler
import app.cast.CastStopListener
import player.playlist.SourceSyncController

/**
 * The cases of ComponentFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Creates the object selected
 * by id from two providers, read first before second.
 */
class ComponentFactory(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any?> {
    override fun get(): Any? = when (id) {
        // The cast session's private-event observer (cast).
        7 -> app.cast.CastSessionObserver(firstProvider.get() as PlayerStore, secondProvider.get() as app.cast.CastPlayerInterface)
        3 -> AdClickHandler(firstProvider.get() as AdSession, secondProvider.get() as MainHandlerDispatcher)
        6 -> CastStopListener(firstProvider.get() as MainHandlerDispatcher, secondProvider.get() as SourceSyncController)
        // The player's cast manager: like the rest of the cast chain, none without a cast context.
        8 -> if (com.google.android.gms.cast.framework.CastContext.getSharedInstance() == null) null
            else CastAvailability(firstProvider.get() as Handler, secondProvider.get() as MainHandlerDispatcher)
        9 -> app.scope.ContextHolder(firstProvider.get() as app.player5.PlaybackController, secondProvider.get() as app.media2.CastContextHelper)
        10 -> SourceRegistryHolder(firstProvider.get() as Context, secondProvider.get() as MainHandlerDispatcher)
        11 -> PlayerEnvironment(firstProvider.get() as Context, secondProvider.get() as PlayerConfig)
        // The first text's NetworkErrorHandler(ErrorFactory, dispatcher): the player's error
        // reporter.
        // The playlist's source resolver over its store and source registry.
        0 -> SeekRequester(firstProvider.get() as PlayerStore, secondProvider.get() as MainHandlerDispatcher)
        12 -> PlaybackRequestHolder(firstProvider.get() as SeekHandler, secondProvider.get() as PlayerStore)
        // The cast session controller's current-item tracker, over the cast queue callback (PlayerProvider) and case 6.
        5 -> app.cast.CurrentItemTracker(firstProvider.get() as app.cast.QueueController, secondProvider.get() as CastStopListener)
        4 -> app.cast.CastEventBinder(firstProvider.get() as PlayerStore, secondProvider.get() as app.cast.CastPlayerInterface)
        13 -> SourceResolver(firstProvider.get() as PlayerStore, secondProvider.get() as SourceRegistry)
        // The playlist's store: the player's reducer scope with the playlist's root state published.
        17 -> RootStoreWrapper(firstProvider.get() as ReducerProvider, secondProvider.get() as PlayerSnapshot)
        14 -> ErrorReporter(firstProvider.get() as ErrorFactory, secondProvider.get() as MainHandlerDispatcher)
        18 -> ChildStoreWrapper(firstProvider.get() as PlayerDispatcher, secondProvider.get() as PlayerReducer)
        22 -> bandwidthMeter(firstProvider.get() as Context, secondProvider.get() as PlayerConfig)
        24 -> AbrTrackSelectionFactory(firstProvider.get() as PlayerConfig, secondProvider.get() as MainHandlerDispatcher)
        // The source handler's source config over the player's store (the first text's
        // AbrSourceObserver(ReducerProvider, SourceResolver)).
        25 -> app.player.selection.SourceConfig(firstProvider.get() as ReducerProvider, secondProvider.get() as SourceResolver)
        // The per-source cases (app/di2/SourceComponentImpl).
        1 -> app.selection.PeriodKey(firstProvider.get() as String, secondProvider.get() as app.playback.SourceStateStoreWrapper)
        // The first text's NetworkErrorSource is the player's error factory.
        15 -> network.error.DeficiencyService(firstProvider.get(), secondProvider.get() as dispatch.PlayerEventDispatcher)
        16 -> player.media.AssetThumbnailSource(firstProvider.get() as android.content.res.AssetManager, secondProvider.get() as session.CoroutineContextHolder)
        19 -> app.playback.SourceStateStoreWrapper(firstProvider.get() as PlayerStore, secondProvider.get() as app.playback.PlaybackState)
        // The local content player (the first text's alsania.SourceLoader), registered on the
        // playlist's time-shift controller on each get().
        21 -> (firstProvider.get() as alsania.SourceLoader).also { (secondProvider.get() as Timeline).registerListener(it) }
        // The cast content player (the first text's alsania.AdsSettingsHolder), registered on the
        // cast timeline; none without a cast context (then the timeline is not asked for).
        23 -> (firstProvider.get() as alsania.PlaybackController2?)?.also { (secondProvider.get() as Timeline).registerListener(it) }
        26 -> app.player.session.FrameRenderListener(firstProvider.get() as app.player5.RendererReportProcessor, secondProvider.get() as app.media2.RenderTarget)
        // The trackers' VAST HTTP client and their pixel sender (the first text's ContinuationTracker).
        2 -> app.ads.MediaSessionHolder(firstProvider.get() as app.cache.CacheSourceProvider, secondProvider.get() as MainHandlerDispatcher)
        20 -> tracking.continuations.SourceState(secondProvider.get() as macros.UrlMacroResolver, firstProvider.get() as app.ads.VastHttpClient)
        // The interstitial asset list fetcher (the first text's InterstitialController over the cache
        // source and the dispatcher; session 14's interstitial.AdHolder fetches with its own OkHttp
        // client and JSON reader, so neither input is read: a guess).
        27 -> interstitial.AdHolder(okhttp3.OkHttpClient(), kotlinx.serialization.json.Json { ignoreUnknownKeys = true })
        // The first text's default case (any id outside 0 to 28): the source's HLS interstitial
        // scheduler over the playlist's ad controller.
        !in 0..28 -> galvezo.CacheController(firstProvider.get() as ads.player.AdsController?, secondProvider.get() as session.CoroutineContextHolder)
        else -> throw IllegalStateException("ComponentFactory id $id is not built yet")
    }

    /**
     * The player's bandwidth meter, by the config's meter type: media3's default meter or its
     * experimental one. Every network type starts from the same estimate: the adaptation config's
     * override when it is not negative, else 1000000 (the default meter) or media3's own per-type
     * estimates (the experimental one).
     */
    private fun bandwidthMeter(context: Context, playerConfig: PlayerConfig): CompositeTransferListener {
        val override = playerConfig.adaptationConfig.initialBandwidthEstimateOverride?.takeIf { it >= 0L }
        val appContext = context.applicationContext
        return when (val type = playerConfig.tweaksConfig.bandwidthMeterType) {
            is DefaultBandwidthConfig -> {
                // A negative weight limit falls back to 2000.
                val maxWeight = type.bandwidthEstimateWeightLimit.takeIf { it >= 0 } ?: 2000
                val meter = DefaultBandwidthMeter.Builder(appContext)
                    .setInitialBitrateEstimate(override ?: 1000000L)
                    .setSlidingWindowMaxWeight(maxWeight)
                    .setResetOnNetworkTypeChange(false)
                    .build()
                CompositeTransferListener(meter, meter)
            }
            is ExperimentalConfig -> {
                // The statistic follows the configured mode; any other mode throws.
                val statistic = when (val mode = type.bandwidthEstimationMode) {
                    is ExponentialWeightedAverage -> ExponentialWeightedAverageStatistic(mode.smoothingFactor)
                    is SlidingPercentile -> SlidingPercentileBandwidthStatistic(mode.maxSampleCount, mode.percentile)
                    else -> throw NoWhenBranchMatchedException()
                }
                require(type.minBytesTransferred >= 0L)
                val estimator = CombinedParallelSampleBandwidthEstimator.Builder()
                    .setBandwidthStatistic(statistic)
                    .setMinBytesTransferred(type.minBytesTransferred)
                    .build()
                val builder = ExperimentalBandwidthMeter.Builder(appContext).setBandwidthEstimator(estimator)
                if (override != null) builder.setInitialBitrateEstimate(override)
                val meter = builder.build()
                CompositeTransferListener(meter, meter)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
