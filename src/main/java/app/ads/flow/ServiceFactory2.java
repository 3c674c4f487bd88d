/*
 * Like the four-provider factory, get() builds a new object per call, chosen by a fixed caseIndex,
 * from six providers cast to each constructor's types. Cases 0 and 3 take a ClockSync from
 * providerSix, tying those objects to the component that dispatches playback time. Case 7 is the
 * only branch with side effects beyond construction. It registers the new VideoTrackMapper's
 * listeners and changes the viewport size on the shared AdaptiveTrackSelector. Indexes outside 0
 * to 12 build an InterstitialsProcessingService.
 */
package app.ads.flow;

import dagger.internal.Provider;

import alsania.ExoPlayerErrorRecovery;
import alsania.SeekHandler;
import alsania.LocalStartOffsetController;
import alsania.PlaybackController2;
import alsania.PlaybackRequestHolder;
import alsania.PlaybackSessionCodecCoordinator;
import alsania.PlaybackStateController;
import alsania.PlayerEnvironment;
import alsania.SourceResolver;
import alsania.TrackSelectionState;
import ads.coroutines.ServiceBundle;
import app.datasource.SourceFactoryConfig;
import app.dash.UtcTimingHolder;
import app.drm3.DrmPreloader;
import app.drm3.DrmSessionFactory;
import app.drm3.DrmSessionStore;
import app.drm.LicenseRequestBuilder;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import app.media.aggregator.TimelineFactory;
import app.media2.LazyContextHolder;
import app.media2.Resolution;
import app.media2.SegmentBuffer;
import app.metadata2.DashMetadataTranslator;
import app.metadata2.PlayerMetadataTracker;
import app.metadata2.ScteEventSource;
import app.player.selection.AdaptiveTrackSelector;
import app.player.session.TrackDefaults;
import app.player.session.TrackDependencies;
import app.player.session.VideoTrackMapper;
import app.player5.ExoPlayerConfig;
import app.player5.LoadErrorHandler;
import app.player5.PlaybackController;
import app.player5.RendererReportProcessor;
import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;
import app.playback.events.PlaylistTransition;
import app.selection.BaseTrackSource;
import app.selection.PlayerEventHandler;
import app.selection.TrackPublisher;
import app.selection.TrackSelectionListener;
import session.CoroutineContextHolder;
import session.SessionContext;
import app.sync.SubtitleSetup;
import galvezo.CacheController;
import galvezo.InterstitialsProcessingService;
import dispatch.MainHandlerDispatcher;
import dispatch.PlayerEventDispatcher;
import media.config.PlayerConfig;
import source.config.SourceConfig;

import android.content.Context;

/**
 * Composite factory capable of constructing multiple unrelated types depending on the selected
 * path.
 */
public final class ServiceFactory2 implements Provider {
    /**
     * As with caseIndex, the type each provider must yield depends on the branch, and a mismatch
     * surfaces as ClassCastException inside get().
     */
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;
    public final Provider providerFive;
    public final Provider providerSix;
    /**
     * Values 0 to 12 select a named branch; every other value reaches the default branch.
     */
    public final int caseIndex;

    public ServiceFactory2(
            Provider one,
            Provider two,
            Provider three,
            Provider four,
            Provider five,
            Provider six,
            int index) {
        this.caseIndex = index;
        this.providerOne = one;
        this.providerTwo = two;
        this.providerThree = three;
        this.providerFour = four;
        this.providerFive = five;
        this.providerSix = six;
    }

    @Override
    public Object get() {
        // A new instance is returned each time. For example, caseIndex 5 builds a
        // LocalStartOffsetController from a store, resolver, session, seek handler, Timeline and
        // request holder.
        switch (caseIndex) {
            case 0:
                // The last argument is a ClockSync, whose reportTime() dispatches SetPlaybackTime
                // actions to the player store.
                return new PlayheadModeObserver((SessionContext) providerOne.get(), (PlayerStore) providerTwo.get(), (MainHandlerDispatcher) providerThree.get(), (SourceResolver) providerFour.get(), (PlaybackController) providerFive.get(), ((ClockSync) providerSix.get()));

            case 1:
                return new TrackPublisher((String) providerOne.get(), (SourceStateStoreWrapper) providerTwo.get(), (TrackDependencies) providerThree.get(), (SubtitleSetup) providerFour.get(), (ServiceBundle) providerFive.get(), (PlayerEventDispatcher) providerSix.get());

            case 2:
                return new ExoPlayerErrorRecovery((SessionContext) providerOne.get(), (PlaybackController) providerTwo.get(), (MainHandlerDispatcher) providerThree.get(), (SourceResolver) providerFour.get(), (PlayerStore) providerFive.get(), (PlaybackPositionReader) providerSix.get());

            case 3:
                // providerFour and providerFive both supply PlaybackController2 values and are
                // passed in that order. The ClockSync again comes from providerSix.
                return new PlaybackStateController((SessionContext) providerOne.get(), (PlayerStore) providerTwo.get(), (MainHandlerDispatcher) providerThree.get(), (PlaybackController2) providerFour.get(), (PlaybackController2) providerFive.get(), (ClockSync) providerSix.get());

            case 4:
                return new PlaybackSessionCodecCoordinator((PlayerStore) providerOne.get(), (TrackSelectionState) providerTwo.get(), (PlaybackController) providerThree.get(), (MainHandlerDispatcher) providerFour.get(), (ExoPlayerConfig) providerFive.get(), (SessionContext) providerSix.get());

            case 5:
                return new LocalStartOffsetController((PlayerStore) providerOne.get(), (SourceResolver) providerTwo.get(), (SessionContext) providerThree.get(), (SeekHandler) providerFour.get(), (Timeline) providerFive.get(), (PlaybackRequestHolder) providerSix.get());

            case 6:
                return new SourceFactoryConfig((PlayerEnvironment) providerOne.get(), (SourceStateStoreWrapper) providerTwo.get(), (UtcTimingHolder) providerThree.get(), (TimelineFactory) providerFour.get(), (BaseUrlExclusionList) providerFive.get(), (PlayerEventDispatcher) providerSix.get());

            case 7: {
                // All six providers are read into locals in order before the mapper exists, so any
                // provider failure happens before listeners are registered.
                MainHandlerDispatcher dispatcher = (MainHandlerDispatcher) providerOne.get();
                LazyContextHolder contextHolder = (LazyContextHolder) providerTwo.get();
                SourceResolver resolver = (SourceResolver) providerThree.get();
                PlayerEnvironment environment = (PlayerEnvironment) providerFour.get();
                PlaybackController controller = (PlaybackController) providerFive.get();
                AdaptiveTrackSelector trackSelector = (AdaptiveTrackSelector) providerSix.get();
                // The mapper receives the literal 2 and TrackDefaults.AUTO alongside the fetched
                // dependencies, and the trackSelector passed here is the same object reconfigured
                // below.
                BaseTrackSource trackSource = new VideoTrackMapper(
                    2,
                    TrackDefaults.AUTO,
                    dispatcher,
                    resolver,
                    environment,
                    controller,
                    trackSelector);
                TrackSelectionListener selectionListener = trackSource.selectionListener;
                // The listener is taken from the mapper's own field and added to the mapper's own
                // player, so the mapper observes video events of the player it holds.
                trackSource.player.addVideoListener(selectionListener);
                PlayerEventHandler eventHandler = trackSource.eventHandler;
                // The dispatcher subscription is keyed by the Kotlin class of PlaylistTransition,
                // so the mapper's handler receives that event type.
                trackSource.eventDispatcher.subscribe(kotlin.jvm.JvmClassMappingKt.getKotlinClass(PlaylistTransition.class), eventHandler);
                // Resetting currentGroup and clearing formats after wiring the listener and
                // subscription means the returned source starts with no selection, whatever the
                // constructor left in those fields.
                trackSource.currentGroup = null;
                trackSource.formats.clear();
                // Apply the resolution limits to the track selector's parameters.
                int width = ((Resolution) contextHolder.resolution.getValue()).width;
                int height = ((Resolution) contextHolder.resolution.getValue()).height;
                // The builder is created from the selector's current parameters, and only the
                // viewport size is set here. Example: a 1280x720 resolution gives a 1280 by 720
                // viewport.
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
                // With the true flag, media3 treats the viewport orientation as able to change. A
                // 1280x720 viewport then also admits tracks sized for a 720x1280 viewport.
                builder.setViewportSize(width, height, true);
                // setParameters replaces the selector's parameters. Because the mapper holds this
                // same selector, the viewport limit also governs the tracks it selects.
                trackSelector.setParameters(builder.build());
                return trackSource;
            }

            case 8:
                return new DrmSessionFactory((DrmSessionStore) providerOne.get(), (Context) providerTwo.get(), (PlayerEnvironment) providerThree.get(), (MainHandlerDispatcher) providerFour.get(), (LicenseRequestBuilder) providerFive.get(), (LoadErrorHandler) providerSix.get());

            case 9:
                // The DrmSessionFactory, the type built by case 8, is taken from providerFour.
                return new DrmPreloader(
                    (String) providerOne.get(),
                    (SourceStateStoreWrapper) providerTwo.get(),
                    (PlayerEventDispatcher) providerThree.get(),
                    (DrmSessionFactory) providerFour.get(),
                    (SourceConfig) providerFive.get(),
                    (CoroutineContextHolder) providerSix.get()
                );
            case 10: {
                // The locals keep provider call order one, two, three, while the constructor wants
                // holder, wrapper, id. Case 10 reads the holder from providerOne and the id from
                // providerTwo; case 12 swaps those two providers.
                CoroutineContextHolder contextHolder = (CoroutineContextHolder) providerOne.get();
                String id = (String) providerTwo.get();
                SourceStateStoreWrapper wrapper = (SourceStateStoreWrapper) providerThree.get();
                return new DashMetadataTranslator(contextHolder,
                        wrapper,
                        id,
                        (PlayerEventDispatcher) providerFour.get(),
                        (PlaybackController) providerFive.get(),
                        (SegmentBuffer) providerSix.get());
            }

            case 11:
                return new PlayerMetadataTracker((SessionContext) providerOne.get(), (PlayerStore) providerTwo.get(), (MainHandlerDispatcher) providerThree.get(), (SourceResolver) providerFour.get(), (PlaybackController) providerFive.get(), (RendererReportProcessor) providerSix.get());

            case 12: {
                String id = (String) providerOne.get();
                CoroutineContextHolder contextHolder = (CoroutineContextHolder) providerTwo.get();
                SourceStateStoreWrapper wrapper = (SourceStateStoreWrapper) providerThree.get();
                // Apart from the provider order for id and holder, this branch matches case 10's
                // wiring and builds a ScteEventSource instead of a DashMetadataTranslator.
                return new ScteEventSource(contextHolder,
                        wrapper,
                        id,
                        (PlayerEventDispatcher) providerFour.get(),
                        (PlaybackController) providerFive.get(),
                        (SegmentBuffer) providerSix.get());
            }
          // This branch is reached by any index outside 0 to 12, including negative values.
          default:return new InterstitialsProcessingService(
                        (String) providerOne.get(),
                        (CoroutineContextHolder) providerTwo.get(),
                        (SourceStateStoreWrapper) providerThree.get(),
                        (PlaybackController) providerFour.get(),
                        (PlayerConfig) providerFive.get(),
                        (CacheController) providerSix.get());
        }
    }
}
