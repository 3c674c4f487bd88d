/*
 * Acts as one switching provider: the id fixed at construction picks one of thirty branches (0 to
 * 28 plus the default), and each get() call pulls a value from both providers, casts each to the
 * type that branch expects, and returns the result. Most branches pass the two values straight to
 * a constructor, first provider first, so each call yields a new instance. Branches 21 and 23
 * instead register the first provider's object as a listener on a Timeline from the second
 * provider and return that same object. Branch 22 builds a bandwidth meter from the player
 * configuration and wraps it in a CompositeTransferListener.
 */
package app.ads.flow;

import dagger.internal.Provider;

import alsania.PlaybackController2;
import alsania.SeekHandler;
import alsania.PlaybackRequestHolder;
import alsania.PlayerEnvironment;
import alsania.SourceLoader;
import alsania.SourceRegistry;
import alsania.SourceResolver;

import app.player.selection.SourceConfig;
import app.player.selection.AbrTrackSelectionFactory;
import media.model.AdaptationConfig;
import ads.events.AdSession;
import ads.player.AdsController;
import galvezo.CacheController;
import app.cast.CastAvailability;
import app.cast.CastEventBinder;
import app.cast.CastPlayerInterface;
import app.cast.QueueController;
import app.cast.CastSessionObserver;
import app.cast.CastStopListener;
import app.cast.CurrentItemTracker;
import media.config.ExperimentalSetting;
import media.config.EstimateConfig;
import media.config.DefaultBandwidthConfig;
import media.config.ExperimentalConfig;
import media.config.ExponentialWeightedAverage;
import media.config.PlayerConfig;
import media.config.SlidingPercentile;
import app.player5.PlaybackController;
import app.player5.RendererReportProcessor;
import app.cache.CacheSourceProvider;
import app.cache.CompositeTransferListener;
import app.player.session.FrameRenderListener;
import interstitial.AdHolder;
import app.ads.AdClickHandler;
import app.ads.MediaSessionHolder;
import network.error.DeficiencyService;
import network.error.ErrorReporter;
import network.error.ErrorFactory;
import app.selection.PeriodKey;
import macros.UrlMacroResolver;
import app.playback.ChildStoreWrapper;
import app.playback.PlaybackState;
import app.playback.PlayerDispatcher;
import app.playback.PlayerReducer;
import app.playback.PlayerSnapshot;
import app.playback.PlayerStore;
import app.playback.ReducerProvider;
import app.playback.RootStoreWrapper;
import app.playback.SourceStateStoreWrapper;
import app.registry.SourceRegistryHolder;
import app.media2.CastContextHelper;
import app.media2.RenderTarget;
import app.scope.ContextHolder;
import session.CoroutineContextHolder;
import player.playlist.SourceSyncController;
import player.media.AssetThumbnailSource;
import tracking.continuations.SourceState;
import app.viewport.SurfaceSource;
import app.viewport.ViewportRenderer;
import app.viewport.ViewportTracker;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import dispatch.MainHandlerDispatcher;
import dispatch.PlayerEventDispatcher;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.BandwidthStatistic;
import androidx.media3.exoplayer.upstream.experimental.CombinedParallelSampleBandwidthEstimator;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageStatistic;
import androidx.media3.exoplayer.upstream.experimental.PercentileTimeToFirstByteEstimator;
import androidx.media3.exoplayer.upstream.experimental.SlidingPercentileBandwidthStatistic;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

/**
 * Creates the object selected by {@code id} from two providers.
 */
public final class ComponentFactory implements Provider {

    /**
     * Supplies the first input of the selected branch; get() casts its value to that branch's
     * type, so a provider returning another type fails with ClassCastException when get() runs.
     */
    public final Provider firstProvider;
    /**
     * Supplies the second input; in branches 21 and 23 it must yield a Timeline, which receives
     * the listener registration.
     */
    public final Provider secondProvider;
    /**
     * Fixed at construction and read on every get(); where several branches take identical input
     * types, it is the only thing that decides which object comes back.
     */
    public final int id;

    public ComponentFactory(Provider provider, Provider provider2, int i) {
        this.id = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    /**
     * Nothing is cached here: both providers are queried again and, in constructor branches, a
     * fresh object is built on every call.
     */
    @Override
    public Object get() {
        switch (id) {
            // SeekRequester null-checks both arguments but keeps only the store, so the dispatcher
            // fetched here serves only that check.
            case 0: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                MainHandlerDispatcher mainLooper = (MainHandlerDispatcher) secondProvider.get();

                return new SeekRequester(store, mainLooper);
            }
            case 1: {
                String periodUid = (String) firstProvider.get();
                SourceStateStoreWrapper controller = (SourceStateStoreWrapper) secondProvider.get();

                return new PeriodKey(periodUid, controller);
            }
            // Takes the same two input types as branch 27, so only the id decides whether a
            // MediaSessionHolder or an AdHolder is returned.
            case 2: {
                CacheSourceProvider cacheSource = (CacheSourceProvider) firstProvider.get();
                MainHandlerDispatcher handler = (MainHandlerDispatcher) secondProvider.get();

                return new MediaSessionHolder(cacheSource, handler);
            }
            case 3: {
                AdSession queueDispatcher = (AdSession) firstProvider.get();
                MainHandlerDispatcher callbackScheduler = (MainHandlerDispatcher) secondProvider.get();

                return new AdClickHandler(queueDispatcher, callbackScheduler);
            }
            // Branches 4 and 7 take identical inputs, a PlayerStore then a CastPlayerInterface, so
            // swapping their ids would still compile and run but yield the other cast object.
            case 4: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                CastPlayerInterface castPlayerAdapter = (CastPlayerInterface) secondProvider.get();

                return new CastEventBinder(store, castPlayerAdapter);
            }
            case 5: {
                // The CastStopListener input is the type that branch 6 of this factory builds.
                QueueController sessionHolder = (QueueController) firstProvider.get();
                CastStopListener heartbeat = (CastStopListener) secondProvider.get();

                return new CurrentItemTracker(sessionHolder, heartbeat);
            }

            case 6: {
                MainHandlerDispatcher mainThreadHandlerThread = (MainHandlerDispatcher) firstProvider.get();
                SourceSyncController pender = (SourceSyncController) secondProvider.get();

                return new CastStopListener(mainThreadHandlerThread, pender);
            }
            case 7: {
                PlayerStore store = (PlayerStore) firstProvider.get();
                CastPlayerInterface castPlayerAdapter = (CastPlayerInterface) secondProvider.get();

                return new CastSessionObserver(store, castPlayerAdapter);
            }
            case 8: {
                // The first provider must yield a plain android.os.Handler here, not the
                // MainHandlerDispatcher that the second provider supplies.
                Handler handler = (Handler) firstProvider.get();
                MainHandlerDispatcher mainThreadHandlerThread = (MainHandlerDispatcher) secondProvider.get();

                return new CastAvailability(handler, mainThreadHandlerThread);
            }
            case 9: {
                PlaybackController controller = (PlaybackController) firstProvider.get();
                CastContextHelper castContextHelper = (CastContextHelper) secondProvider.get();

                return new ContextHolder(controller, castContextHelper);
            }
            case 10: {
                // SourceRegistryHolder built here is the type that ServiceFactory branch 6 takes.
                Context context = (Context) firstProvider.get();
                MainHandlerDispatcher handler = (MainHandlerDispatcher) secondProvider.get();

                return new SourceRegistryHolder(context, handler);
            }
            case 11: {
                // PlayerEnvironment built here is the type ServiceFactory branches 1 and 8 take;
                // branch 8 reads its settings field to find the live synchronization servers.
                Context context = (Context) firstProvider.get();
                PlayerConfig settingsProvider = (PlayerConfig) secondProvider.get();
                return new PlayerEnvironment(context, settingsProvider);
            }
            case 12: {
                // The SeekHandler input is the type ServiceFactory branch 19 builds.
                SeekHandler surrogateNegotiator = (SeekHandler) firstProvider.get();
                PlayerStore store = (PlayerStore) secondProvider.get();

                return new PlaybackRequestHolder(surrogateNegotiator, store);
            }
            case 13: {
                // The SourceResolver built here is consumed by ServiceFactory branches 2, 16 and
                // 19 and by branch 25 below; its SourceRegistry input is the type ServiceFactory
                // branch 18 builds.
                PlayerStore store = (PlayerStore) firstProvider.get();
                SourceRegistry controller = (SourceRegistry) secondProvider.get();

                return new SourceResolver(store, controller);
            }
            case 14: {
                ErrorFactory errorSource = (ErrorFactory) firstProvider.get();
                MainHandlerDispatcher handler = (MainHandlerDispatcher) secondProvider.get();

                return new ErrorReporter(errorSource, handler);
            }
            case 15: {
                // The DeficiencyService built here is the type ServiceFactory branches 15 and 21
                // take.
                ErrorFactory errorSource = (ErrorFactory) firstProvider.get();
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) secondProvider.get();

                return new DeficiencyService(errorSource, dispatcher);
            }
            case 16: {
                AssetManager assetManager = (AssetManager) firstProvider.get();
                CoroutineContextHolder scope = (CoroutineContextHolder) secondProvider.get();

                return new AssetThumbnailSource(assetManager, scope);
            }
            case 17: {
                ReducerProvider scope = (ReducerProvider) firstProvider.get();
                PlayerSnapshot initialState = (PlayerSnapshot) secondProvider.get();

                return new RootStoreWrapper(scope, initialState);
            }
            case 18: {
                PlayerDispatcher actions = (PlayerDispatcher) firstProvider.get();
                PlayerReducer reducer = (PlayerReducer) secondProvider.get();

                return new ChildStoreWrapper(actions, reducer);
            }
            case 19: {
                // The SourceStateStoreWrapper built here is the input that branch 1 and many
                // ServiceFactory branches rely on.
                PlayerStore playerScope = (PlayerStore) firstProvider.get();
                PlaybackState playbackState = (PlaybackState) secondProvider.get();

                return new SourceStateStoreWrapper(playerScope, playbackState);
            }
            case 20: {
                MediaSessionHolder mediaSessionHolder = (MediaSessionHolder) firstProvider.get();
                UrlMacroResolver configChange = (UrlMacroResolver) secondProvider.get();

                // Each getClass() call acts as a null check: a null from either provider throws
                // NullPointerException before anything is built.
                mediaSessionHolder.getClass();
                configChange.getClass();

                // The argument order is reversed here: the second provider's UrlMacroResolver goes
                // first and the first provider's MediaSessionHolder second; ServiceFactory branch
                // 28 and its default take the result.
                return new SourceState(configChange, mediaSessionHolder);
            }
            case 21: {
                SourceLoader entitledMediaUrlService = (SourceLoader) firstProvider.get();
                Timeline dynamicTimeline = (Timeline) secondProvider.get();
                entitledMediaUrlService.getClass();
                dynamicTimeline.getClass();

                // The first provider's object is registered on the Timeline and then returned
                // itself, so this branch creates nothing new, and each get() call repeats the
                // registration.
                dynamicTimeline.registerListener(entitledMediaUrlService);

                return entitledMediaUrlService;
            }
            case 22: {
                Context context = (Context) firstProvider.get();
                PlayerConfig playerConfig = (PlayerConfig) secondProvider.get();

                context.getClass();
                playerConfig.getClass();

                // The meter type picks the branch: a DefaultBandwidthConfig builds a
                // DefaultBandwidthMeter and an ExperimentalConfig builds an
                // ExperimentalBandwidthMeter.
                ExperimentalSetting experimental = playerConfig.getTweaksConfig().getBandwidthMeterType();
                boolean useFixedBitrateEstimate = experimental instanceof DefaultBandwidthConfig;
                androidx.media3.common.util.Clock clock = androidx.media3.common.util.Clock.DEFAULT;
                AdaptationConfig adaptationConfig = playerConfig.getAdaptationConfig();
                // Starting estimate for the default branch; only a non-null, non-negative override
                // replaces it.
                long initialEstimate = 1000000L;
                CompositeTransferListener transferListener;

                if (useFixedBitrateEstimate) {
                    Long initialEstimateOverride = adaptationConfig.getInitialBandwidthEstimateOverride();
                    int value = ((DefaultBandwidthConfig) experimental).bandwidthEstimateWeightLimit;

                    Context appContext = context.getApplicationContext();
                    HashMap initialBitrateEstimate = new HashMap<>(8);
                    initialBitrateEstimate.put(0, 1000000L);
                    initialBitrateEstimate.put(2, -9223372036854775807L);
                    initialBitrateEstimate.put(3, -9223372036854775807L);
                    initialBitrateEstimate.put(4, -9223372036854775807L);
                    initialBitrateEstimate.put(5, -9223372036854775807L);
                    initialBitrateEstimate.put(10, -9223372036854775807L);
                    initialBitrateEstimate.put(9, -9223372036854775807L);
                    initialBitrateEstimate.put(7, -9223372036854775807L);

                    // A negative weight limit falls back to 2000.
                    Integer num = value;
                    if (value < 0) {
                        num = null;
                    }
                    // For example a limit of -1 gives 2000, while 0 and 500 are kept as they are,
                    // since only values below zero are dropped.
                    int maxWeight = num != null ? num.intValue() : 2000;

                    // A negative override is ignored.
                    if (initialEstimateOverride != null) {
                        // With no override, or with an override of -5, the estimate stays
                        // 1,000,000; an override of 0 or 2,500,000 replaces it.
                        if (initialEstimateOverride.longValue() < 0L) {
                            initialEstimateOverride = null;
                        }
                        if (initialEstimateOverride != null) {
                            initialEstimate = initialEstimateOverride;
                        }
                    }
                    for (Integer key : (Set<Integer>) initialBitrateEstimate.keySet()) {
                        key.getClass();
                        initialBitrateEstimate.put(key, initialEstimate);
                    }
                    // The meter gets the application context, the chosen estimate and
                    // sliding-window weight, and is told not to reset its estimate when the
                    // network type changes.
                    DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(appContext).setInitialBitrateEstimate(initialEstimate).setSlidingWindowMaxWeight(maxWeight).setResetOnNetworkTypeChange(false).build();

                    // The same meter is passed as both arguments of CompositeTransferListener, so
                    // one instance fills both roles.
                    transferListener = new CompositeTransferListener(defaultBandwidthMeter, defaultBandwidthMeter);
                } else {
                    // An ExperimentalSetting of any other class, or null, ends here with
                    // NoWhenBranchMatchedException.
                    if (!(experimental instanceof ExperimentalConfig)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Long initialEstimateOverride = adaptationConfig.getInitialBandwidthEstimateOverride();
                    ExperimentalConfig experimentalBandwidthConfig = (ExperimentalConfig) experimental;
                    Context appContext = context.getApplicationContext();
                    boolean fallback = false;

                    // These instances are created and discarded.
                    new ArrayList<>();
                    new ArrayDeque<>();
                    new CopyOnWriteArrayList<>();

                    HashMap initialBitrateEstimate = new HashMap<>(8);
                    initialBitrateEstimate.put(0, 1000000L);
                    initialBitrateEstimate.put(2, -9223372036854775807L);
                    initialBitrateEstimate.put(3, -9223372036854775807L);
                    initialBitrateEstimate.put(4, -9223372036854775807L);
                    initialBitrateEstimate.put(5, -9223372036854775807L);
                    initialBitrateEstimate.put(10, -9223372036854775807L);
                    initialBitrateEstimate.put(9, -9223372036854775807L);
                    initialBitrateEstimate.put(7, -9223372036854775807L);

                    // The estimator combines a bandwidth statistic with a minimum byte count; the
                    // statistic set next is replaced further down by the one the config selects.
                    CombinedParallelSampleBandwidthEstimator.Builder builder = new CombinedParallelSampleBandwidthEstimator.Builder();
                    builder.setBandwidthStatistic(new SlidingWeightedAverageBandwidthStatistic());
                    experimentalBandwidthConfig.getClass();

                    // Time to first byte is estimated as the 0.5 percentile, the median, over a
                    // window of 20 samples.
                    PercentileTimeToFirstByteEstimator weightPolicy = new PercentileTimeToFirstByteEstimator(20, 0.5f);

                    // The estimation mode picks the statistic: ExponentialWeightedAverage uses its
                    // smoothingFactor, SlidingPercentile uses its maxSampleCount and percentile,
                    // and any other mode, null included, throws NoWhenBranchMatchedException.
                    EstimateConfig statisticConfig = experimentalBandwidthConfig.getBandwidthEstimationMode();
                    Object statistic;
                    if (statisticConfig instanceof ExponentialWeightedAverage) {
                        double smoothingFactor = ((ExponentialWeightedAverage) statisticConfig).smoothingFactor;
                        statistic = new ExponentialWeightedAverageStatistic(smoothingFactor);
                    } else {
                        if (!(statisticConfig instanceof SlidingPercentile)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        SlidingPercentile slidingConfig = (SlidingPercentile) statisticConfig;
                        int sampleCount = slidingConfig.maxSampleCount;
                        statistic = new SlidingPercentileBandwidthStatistic(sampleCount, slidingConfig.percentile);
                    }
                    // This setter replaces the SlidingWeightedAverageBandwidthStatistic set
                    // earlier, so the configured mode is what the estimator uses.
                    builder.setBandwidthStatistic((BandwidthStatistic) statistic);

                    long minBytesTransferred = experimentalBandwidthConfig.getMinBytesTransferred();
                    // A negative minimum such as -1 makes the argument false and checkArgument
                    // throws IllegalArgumentException; 0 and above pass.
                    Assertions.checkArgument(minBytesTransferred >= 0L ? true : fallback);
                    builder.setMinBytesTransferred(minBytesTransferred);
                    CombinedParallelSampleBandwidthEstimator estimator = builder.build();

                    // With an override of 3,000,000, each of the eight keys maps to 3,000,000;
                    // with none, key 0 keeps 1,000,000 and the other seven keep the fixed negative
                    // value put above.
                    if (initialEstimateOverride != null) {
                        for (Integer key : (Set<Integer>) initialBitrateEstimate.keySet()) {
                            key.getClass();
                            initialBitrateEstimate.put(key, initialEstimateOverride);
                        }
                    }
                    ExperimentalBandwidthMeter adaptiveBandwidthMeter = ComponentFactoryJoins.experimentalBandwidthMeter(appContext, initialBitrateEstimate, weightPolicy, estimator);

                    // As in the default branch, one meter instance is passed as both arguments of
                    // the listener.
                    transferListener = new CompositeTransferListener(adaptiveBandwidthMeter, adaptiveBandwidthMeter);
                }
                // Either branch ends with a new CompositeTransferListener; no path returns null,
                // and the only other outcomes are the exceptions thrown above.
                return transferListener;
            }
            case 23: {
                PlaybackController2 timelineTaggerPositionProvider = (PlaybackController2) firstProvider.get();
                Timeline dynamicTimeline = (Timeline) secondProvider.get();
                timelineTaggerPositionProvider.getClass();
                dynamicTimeline.getClass();

                // Same pattern as branch 21: the PlaybackController2 is registered on the Timeline
                // and returned unchanged.
                dynamicTimeline.registerListener(timelineTaggerPositionProvider);

                return timelineTaggerPositionProvider;
            }
            case 24: {
                PlayerConfig playerConfig = (PlayerConfig) firstProvider.get();
                MainHandlerDispatcher mainThreadHandlerHolder = (MainHandlerDispatcher) secondProvider.get();

                return new AbrTrackSelectionFactory(playerConfig, mainThreadHandlerHolder);
            }
            case 25: {
                // This SourceConfig is app.player.selection.SourceConfig; ServiceFactory works
                // with a different source.config.SourceConfig that has the same simple name.
                ReducerProvider scope = (ReducerProvider) firstProvider.get();
                SourceResolver dynamicTimeline = (SourceResolver) secondProvider.get();

                return new SourceConfig(scope, dynamicTimeline);
            }
            case 26: {
                RendererReportProcessor pushRetryInterceptor = (RendererReportProcessor) firstProvider.get();
                RenderTarget flowUpdater = (RenderTarget) secondProvider.get();

                return new FrameRenderListener(pushRetryInterceptor, flowUpdater);
            }
            case 27: {
                CacheSourceProvider cacheSource = (CacheSourceProvider) firstProvider.get();
                MainHandlerDispatcher mainThreadHandlerHolder = (MainHandlerDispatcher) secondProvider.get();

                return new AdHolder(cacheSource, mainThreadHandlerHolder);
            }
            case 28: {
                SurfaceSource surfaceSource = (SurfaceSource) firstProvider.get();
                ViewportTracker bitmapSource = (ViewportTracker) secondProvider.get();

                return new ViewportRenderer(surfaceSource, bitmapSource);
            }
            // Any id not matched above, including negatives and values above 28, builds a
            // CacheController; an unknown id raises no error.
            default: {
                AdsController controller = (AdsController) firstProvider.get();
                CoroutineContextHolder scope = (CoroutineContextHolder) secondProvider.get();

                return new CacheController(controller, scope);
            }
        }
    }
}
