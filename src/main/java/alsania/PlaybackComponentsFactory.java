/*
 * Assembles a PlaybackComponents from 28 injected providers. Each get call asks every provider for
 * its value once, in field order. It casts the values it needs typed, passes the rest as Object,
 * and calls the PlaybackComponents constructor with all 28 values in that same order. Nothing is
 * cached here, so whether two get calls share objects depends on each provider. Some of the
 * provided classes start work in their constructors, so asking for them here can already begin
 * that work.
 */
package alsania;

import dagger.internal.Provider;

import request.RequestContext;
import app.playback.PlayerStore;
import dispatch.MainHandlerDispatcher;
import player.AdPlayer;
import player.playlist.SourceSyncController;
import player.playlist.SourceListener;
import app.ads.flow.ClockSync;
import app.buffer.BufferLevelProvider;
import ads.model.AdModel;
import cast.CastController;

public final class PlaybackComponentsFactory implements Provider {
    /**
     * All fields share the raw Provider type, so their declared order, the constructor's parameter
     * order and the argument order in get must be kept in step by hand.
     */
    public final Provider requestContextProvider;
    public final Provider playerStoreProvider;
    public final Provider mainHandlerDispatcherProvider;
    public final Provider sourceRegistryProvider;
    public final Provider sourceResolverProvider;
    public final Provider mediaSourceHandlerProvider;
    /**
     * Its value is cast to AdPlayer, so this provider must yield an AdPlayer implementation.
     */
    public final Provider imaAdPlayerProvider;
    public final Provider licenseCheckerProvider;
    public final Provider sourceSyncControllerProvider;
    public final Provider playbackCoordinatorProvider;
    public final Provider playbackStateControllerProvider;
    public final Provider playheadModeObserverProvider;
    public final Provider sourceListenerProvider;
    public final Provider bufferLevelProviderProvider;
    public final Provider adModelProvider;
    public final Provider bufferSettingsControllerProvider;
    public final Provider playerMetadataTrackerProvider;
    public final Provider aggregatingSourceFactoryProvider;
    public final Provider playbackSessionProvider;
    public final Provider subtitleDataLoaderProvider;
    public final Provider clockSyncProvider;
    public final Provider localStartOffsetControllerProvider;
    public final Provider castAvailabilityProvider;
    public final Provider castQueueManagerProvider;
    public final Provider castPlaybackControllerProvider;
    public final Provider castPlaybackReporterProvider;
    public final Provider settingsSyncerProvider;
    public final Provider adSyncControllerProvider;

    /**
     * A swapped pair of arguments still compiles. It fails as a ClassCastException in get for a
     * value that is cast, or goes unnoticed for one passed on as Object.
     */
    public PlaybackComponentsFactory(Provider requestContextProvider, Provider playerStoreProvider, Provider mainHandlerDispatcherProvider, Provider sourceRegistryProvider, Provider sourceResolverProvider, Provider mediaSourceHandlerProvider, Provider imaAdPlayerProvider, Provider licenseCheckerProvider, Provider sourceSyncControllerProvider, Provider playbackCoordinatorProvider, Provider playbackStateControllerProvider, Provider playheadModeObserverProvider, Provider sourceListenerProvider, Provider bufferLevelProviderProvider, Provider adModelProvider, Provider bufferSettingsControllerProvider, Provider playerMetadataTrackerProvider, Provider aggregatingSourceFactoryProvider, Provider playbackSessionProvider, Provider subtitleDataLoaderProvider, Provider clockSyncProvider, Provider localStartOffsetControllerProvider, Provider castAvailabilityProvider, Provider castQueueManagerProvider, Provider castPlaybackControllerProvider, Provider castPlaybackReporterProvider, Provider settingsSyncerProvider, Provider adSyncControllerProvider) {
        this.requestContextProvider = requestContextProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.mainHandlerDispatcherProvider = mainHandlerDispatcherProvider;
        this.sourceRegistryProvider = sourceRegistryProvider;
        this.sourceResolverProvider = sourceResolverProvider;
        this.mediaSourceHandlerProvider = mediaSourceHandlerProvider;
        this.imaAdPlayerProvider = imaAdPlayerProvider;
        this.licenseCheckerProvider = licenseCheckerProvider;
        this.sourceSyncControllerProvider = sourceSyncControllerProvider;
        this.playbackCoordinatorProvider = playbackCoordinatorProvider;
        this.playbackStateControllerProvider = playbackStateControllerProvider;
        this.playheadModeObserverProvider = playheadModeObserverProvider;
        this.sourceListenerProvider = sourceListenerProvider;
        this.bufferLevelProviderProvider = bufferLevelProviderProvider;
        this.adModelProvider = adModelProvider;
        this.bufferSettingsControllerProvider = bufferSettingsControllerProvider;
        this.playerMetadataTrackerProvider = playerMetadataTrackerProvider;
        this.aggregatingSourceFactoryProvider = aggregatingSourceFactoryProvider;
        this.playbackSessionProvider = playbackSessionProvider;
        this.subtitleDataLoaderProvider = subtitleDataLoaderProvider;
        this.clockSyncProvider = clockSyncProvider;
        this.localStartOffsetControllerProvider = localStartOffsetControllerProvider;
        this.castAvailabilityProvider = castAvailabilityProvider;
        this.castQueueManagerProvider = castQueueManagerProvider;
        this.castPlaybackControllerProvider = castPlaybackControllerProvider;
        this.castPlaybackReporterProvider = castPlaybackReporterProvider;
        this.settingsSyncerProvider = settingsSyncerProvider;
        this.adSyncControllerProvider = adSyncControllerProvider;
    }

    @Override
    public final Object get() {
        // A provider that throws aborts the whole get, and the values already fetched are not
        // returned.
        RequestContext requestContext = (RequestContext) this.requestContextProvider.get();
        // Must yield a PlayerStore, the same store type PlaybackStateController and
        // LocalStartOffsetController are built with.
        PlayerStore playerStore = (PlayerStore) this.playerStoreProvider.get();
        MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.mainHandlerDispatcherProvider.get();
        // Must yield this package's SourceRegistry.
        SourceRegistry sourceRegistry = (SourceRegistry) this.sourceRegistryProvider.get();
        SourceResolver sourceResolver = (SourceResolver) this.sourceResolverProvider.get();
        MediaSourceHandler mediaSourceHandler = (MediaSourceHandler) this.mediaSourceHandlerProvider.get();
        AdPlayer imaAdPlayer = (AdPlayer) this.imaAdPlayerProvider.get();
        // licenseChecker and the other values kept as Object are handed on unchecked, so a wrong
        // type shows up only inside PlaybackComponents, if at all.
        Object licenseChecker = this.licenseCheckerProvider.get();
        SourceSyncController sourceSyncController = (SourceSyncController) this.sourceSyncControllerProvider.get();
        Object playbackCoordinator = this.playbackCoordinatorProvider.get();
        // If this provider constructs a new PlaybackStateController, its constructor reads the
        // current play state and starts collecting further ones in its own scope. From this line
        // on, play and pause calls on its controllers can begin.
        PlaybackStateController playbackStateController = (PlaybackStateController) this.playbackStateControllerProvider.get();
        Object playheadModeObserver = this.playheadModeObserverProvider.get();
        SourceListener sourceListener = (SourceListener) this.sourceListenerProvider.get();
        BufferLevelProvider bufferLevelProvider = (BufferLevelProvider) this.bufferLevelProviderProvider.get();
        AdModel adModel = (AdModel) this.adModelProvider.get();
        Object bufferSettingsController = this.bufferSettingsControllerProvider.get();
        Object playerMetadataTracker = this.playerMetadataTrackerProvider.get();
        Object aggregatingSourceFactory = this.aggregatingSourceFactoryProvider.get();
        Object playbackSession = this.playbackSessionProvider.get();
        Object subtitleDataLoader = this.subtitleDataLoaderProvider.get();
        ClockSync clockSync = (ClockSync) this.clockSyncProvider.get();
        // If this provider constructs a new LocalStartOffsetController, its constructor launches
        // SessionStartAction in a fresh scope at once. That coroutine keeps running until the
        // controller's dispose cancels the scope.
        LocalStartOffsetController localStartOffsetController = (LocalStartOffsetController) this.localStartOffsetControllerProvider.get();
        // Must yield a CastController.
        CastController castAvailability = (CastController) this.castAvailabilityProvider.get();
        Object castQueueManager = this.castQueueManagerProvider.get();
        CastPlaybackController castPlaybackController = (CastPlaybackController) this.castPlaybackControllerProvider.get();
        Object castPlaybackReporter = this.castPlaybackReporterProvider.get();
        Object settingsSyncer = this.settingsSyncerProvider.get();
        Object adSyncController = this.adSyncControllerProvider.get();
        // Each call builds a new PlaybackComponents; the 28 arguments are positional and follow
        // the local variables above.
        return new PlaybackComponents(requestContext, playerStore, mainHandlerDispatcher, sourceRegistry, sourceResolver, mediaSourceHandler, imaAdPlayer, licenseChecker, sourceSyncController, playbackCoordinator, playbackStateController, playheadModeObserver, sourceListener, bufferLevelProvider, adModel, bufferSettingsController, playerMetadataTracker, aggregatingSourceFactory, playbackSession, subtitleDataLoader, clockSync, localStartOffsetController, castAvailability, castQueueManager, castPlaybackController, castPlaybackReporter, settingsSyncer, adSyncController);
    }
}
