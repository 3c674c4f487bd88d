package alsania;

import dagger.internal.Provider;

import request.RequestContext;
import app.playback.PlayerStore;
import dispatch.MainHandlerDispatcher;
import licensing.LicenseChecker;
import player.playlist.SourceSyncController;
import player.playlist.SourceListener;
import app.ads.flow.PlayheadModeObserver;
import app.ads.flow.ClockSync;
import app.buffer.BufferLevelProvider;
import ads.model.AdModel;
import player.buffer.BufferSettingsController;
import app.metadata2.PlayerMetadataTracker;
import source.AggregatingSourceFactory;
import app.selection.PlaybackSession;
import app.sync.SubtitleDataLoader;
import app.sync.SettingsSyncer;
import app.cast.CastAvailability;
import app.cast.CastQueueManager;
import app.cast.CastPlaybackReporter;
import ads.AdSyncController;

/**
 * Provider that builds a PlaybackComponents from 28 providers. Nothing is cached, so each get()
 * call creates a new PlaybackComponents.
 */
public final class PlaybackComponentsFactory implements Provider {
    /**
     * Field order, constructor parameter order, fetch order in get() and PlaybackComponents
     * argument order all line up. Change them together.
     */
    public final Provider requestContextProvider;
    public final Provider playerStoreProvider;
    public final Provider mainHandlerDispatcherProvider;
    public final Provider sourceRegistryProvider;
    public final Provider sourceResolverProvider;
    public final Provider mediaSourceHandlerProvider;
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
     * Stored by position. All parameters share the type Provider, so the compiler cannot catch a
     * swapped pair. It surfaces as a ClassCastException in get().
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

    /**
     * Each provider is asked once per call. A provider may hand back a shared or a new instance;
     * this class does not decide which.
     */
    @Override
    public final Object get() {
        // Casts run in field order. A wrong type throws ClassCastException before any
        // PlaybackComponents exists. A null result passes the cast and is passed on as null.
        RequestContext requestContext = (RequestContext) this.requestContextProvider.get();
        PlayerStore playerStore = (PlayerStore) this.playerStoreProvider.get();
        MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.mainHandlerDispatcherProvider.get();
        SourceRegistry sourceRegistry = (SourceRegistry) this.sourceRegistryProvider.get();
        SourceResolver sourceResolver = (SourceResolver) this.sourceResolverProvider.get();
        MediaSourceHandler mediaSourceHandler = (MediaSourceHandler) this.mediaSourceHandlerProvider.get();
        ImaAdPlayer imaAdPlayer = (ImaAdPlayer) this.imaAdPlayerProvider.get();
        LicenseChecker licenseChecker = (LicenseChecker) this.licenseCheckerProvider.get();
        SourceSyncController sourceSyncController = (SourceSyncController) this.sourceSyncControllerProvider.get();
        PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) this.playbackCoordinatorProvider.get();
        PlaybackStateController playbackStateController = (PlaybackStateController) this.playbackStateControllerProvider.get();
        PlayheadModeObserver playheadModeObserver = (PlayheadModeObserver) this.playheadModeObserverProvider.get();
        SourceListener sourceListener = (SourceListener) this.sourceListenerProvider.get();
        BufferLevelProvider bufferLevelProvider = (BufferLevelProvider) this.bufferLevelProviderProvider.get();
        AdModel adModel = (AdModel) this.adModelProvider.get();
        BufferSettingsController bufferSettingsController = (BufferSettingsController) this.bufferSettingsControllerProvider.get();
        PlayerMetadataTracker playerMetadataTracker = (PlayerMetadataTracker) this.playerMetadataTrackerProvider.get();
        AggregatingSourceFactory aggregatingSourceFactory = (AggregatingSourceFactory) this.aggregatingSourceFactoryProvider.get();
        PlaybackSession playbackSession = (PlaybackSession) this.playbackSessionProvider.get();
        SubtitleDataLoader subtitleDataLoader = (SubtitleDataLoader) this.subtitleDataLoaderProvider.get();
        ClockSync clockSync = (ClockSync) this.clockSyncProvider.get();
        LocalStartOffsetController localStartOffsetController = (LocalStartOffsetController) this.localStartOffsetControllerProvider.get();
        CastAvailability castAvailability = (CastAvailability) this.castAvailabilityProvider.get();
        CastQueueManager castQueueManager = (CastQueueManager) this.castQueueManagerProvider.get();
        CastPlaybackController castPlaybackController = (CastPlaybackController) this.castPlaybackControllerProvider.get();
        CastPlaybackReporter castPlaybackReporter = (CastPlaybackReporter) this.castPlaybackReporterProvider.get();
        SettingsSyncer settingsSyncer = (SettingsSyncer) this.settingsSyncerProvider.get();
        AdSyncController adSyncController = (AdSyncController) this.adSyncControllerProvider.get();
        // The argument order must match the PlaybackComponents constructor position by position.
        return new PlaybackComponents(requestContext, playerStore, mainHandlerDispatcher, sourceRegistry, sourceResolver, mediaSourceHandler, imaAdPlayer, licenseChecker, sourceSyncController, playbackCoordinator, playbackStateController, playheadModeObserver, sourceListener, bufferLevelProvider, adModel, bufferSettingsController, playerMetadataTracker, aggregatingSourceFactory, playbackSession, subtitleDataLoader, clockSync, localStartOffsetController, castAvailability, castQueueManager, castPlaybackController, castPlaybackReporter, settingsSyncer, adSyncController);
    }
}
