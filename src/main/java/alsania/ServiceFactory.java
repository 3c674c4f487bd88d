/*
 * Assembles an ImaAdPlayer from 22 injected providers. get reads every provider once, in field
 * order, casts each value to the type the ImaAdPlayer constructor takes, and passes them
 * positionally in that order, creating a new player on each call. Field names do not always match
 * the cast types, and the cast decides what each provider must yield; a wrong type fails with
 * ClassCastException at its cast.
 */
package alsania;

import dagger.internal.Provider;

import app.playback.PlayerStore;
import dispatch.MainHandlerDispatcher;
import app.ads.flow.Timeline;
import app.ads.flow.TimeSource;
import app.ads.flow.SyncController;
import app.ads.flow.TargetLatencyController;
import app.sync.SubtitleDefaults;
import app.player.session.TrackDefaults;
import app.player.session.FrameRenderListener;
import app.selection.BaseTrackSource;
import ads.player.AdsController;
import ads.player.VolumeChangeHandler;
import errorhandling.PlaybackErrorHandler;
import ads.signal.RetryHandler;
import media.ads.factory.NoOpReporter;
import app.vr.VrPlayerBinding;
import vr.ViewingWindowController;
import app.player.selection.AdaptiveTrackSelector;
import app.player5.PlaybackController;

public final class ServiceFactory implements Provider {
    /**
     * Must yield a PlayerStore, the same store type PlaybackStateController and
     * LocalStartOffsetController are built with.
     */
    public final Provider playerStoreProvider;
    public final Provider mainHandlerDispatcherProvider;
    /**
     * Must yield this package's PlayerEnvironment.
     */
    public final Provider playerEnvironmentProvider;
    /**
     * Must yield a Timeline, the type LocalStartOffsetController's constructor also accepts.
     */
    public final Provider timelineProvider;
    public final Provider timeSourceProvider;
    /**
     * Must yield a SyncController.
     */
    public final Provider syncControllerProvider;
    /**
     * This provider must return a ContentPlayer, the interface in this package. Its cast
     * differs from the app.player5.PlaybackController fetched from playbackControllerProvider, so the
     * two providers cannot be exchanged.
     */
    public final Provider playbackController2Provider;
    public final Provider subtitleDefaultsProvider;
    public final Provider trackDefaultsProvider;
    /**
     * Must yield a BaseTrackSource.
     */
    public final Provider defaultSourceProvider;
    /**
     * Must yield a TargetLatencyController.
     */
    public final Provider targetLatencyControllerProvider;
    public final Provider adsControllerProvider;
    public final Provider volumeChangeHandlerProvider;
    public final Provider frameRenderListenerProvider;
    /**
     * Must yield a PlaybackErrorHandler; only the cast counts, not the field name.
     */
    public final Provider outputBindingProvider;
    public final Provider retryHandlerProvider;
    /**
     * Must yield this package's PlaybackSessionCodecCoordinator, the type TrackSelectionState
     * keeps in its audio and text slots.
     */
    public final Provider playbackSessionCodecCoordinatorProvider;
    /**
     * Must yield a NoOpReporter.
     */
    public final Provider playbackSettingsProvider;
    public final Provider vrPlayerBindingProvider;
    public final Provider viewingWindowControllerProvider;
    /**
     * Must yield an AdaptiveTrackSelector, the selector type MediaSourceHandler configures for
     * tunneling and codec priorities.
     */
    public final Provider adaptiveTrackSelectorProvider;
    /**
     * Yields app.player5.PlaybackController, the type MediaSourceHandler also holds. It is a
     * different type from the ContentPlayer of playbackController2Provider.
     */
    public final Provider playbackControllerProvider;

    /**
     * All 22 parameters are raw Provider, so arguments in the wrong order compile and fail only
     * when get casts them.
     */
    public ServiceFactory(Provider playerStoreProvider, Provider mainHandlerDispatcherProvider, Provider playerEnvironmentProvider, Provider timelineProvider, Provider timeSourceProvider, Provider syncControllerProvider, Provider playbackController2Provider, Provider subtitleDefaultsProvider, Provider trackDefaultsProvider, Provider defaultSourceProvider, Provider targetLatencyControllerProvider, Provider adsControllerProvider, Provider volumeChangeHandlerProvider, Provider frameRenderListenerProvider, Provider outputBindingProvider, Provider retryHandlerProvider, Provider playbackSessionCodecCoordinatorProvider, Provider playbackSettingsProvider, Provider vrPlayerBindingProvider, Provider viewingWindowControllerProvider, Provider adaptiveTrackSelectorProvider, Provider playbackControllerProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.mainHandlerDispatcherProvider = mainHandlerDispatcherProvider;
        this.playerEnvironmentProvider = playerEnvironmentProvider;
        this.timelineProvider = timelineProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.syncControllerProvider = syncControllerProvider;
        this.playbackController2Provider = playbackController2Provider;
        this.subtitleDefaultsProvider = subtitleDefaultsProvider;
        this.trackDefaultsProvider = trackDefaultsProvider;
        this.defaultSourceProvider = defaultSourceProvider;
        this.targetLatencyControllerProvider = targetLatencyControllerProvider;
        this.adsControllerProvider = adsControllerProvider;
        this.volumeChangeHandlerProvider = volumeChangeHandlerProvider;
        this.frameRenderListenerProvider = frameRenderListenerProvider;
        this.outputBindingProvider = outputBindingProvider;
        this.retryHandlerProvider = retryHandlerProvider;
        this.playbackSessionCodecCoordinatorProvider = playbackSessionCodecCoordinatorProvider;
        this.playbackSettingsProvider = playbackSettingsProvider;
        this.vrPlayerBindingProvider = vrPlayerBindingProvider;
        this.viewingWindowControllerProvider = viewingWindowControllerProvider;
        this.adaptiveTrackSelectorProvider = adaptiveTrackSelectorProvider;
        this.playbackControllerProvider = playbackControllerProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in field order; if one throws, get fails and no ImaAdPlayer is
        // built.
        PlayerStore playerStore = (PlayerStore) this.playerStoreProvider.get();
        MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.mainHandlerDispatcherProvider.get();
        PlayerEnvironment playerEnvironment = (PlayerEnvironment) this.playerEnvironmentProvider.get();
        Timeline timeline = (Timeline) this.timelineProvider.get();
        TimeSource timeSource = (TimeSource) this.timeSourceProvider.get();
        SyncController syncController = (SyncController) this.syncControllerProvider.get();
        ContentPlayer playbackController2 = (ContentPlayer) this.playbackController2Provider.get();
        SubtitleDefaults subtitleDefaults = (SubtitleDefaults) this.subtitleDefaultsProvider.get();
        TrackDefaults trackDefaults = (TrackDefaults) this.trackDefaultsProvider.get();
        BaseTrackSource defaultSource = (BaseTrackSource) this.defaultSourceProvider.get();
        TargetLatencyController targetLatencyController = (TargetLatencyController) this.targetLatencyControllerProvider.get();
        AdsController adsController = (AdsController) this.adsControllerProvider.get();
        VolumeChangeHandler volumeChangeHandler = (VolumeChangeHandler) this.volumeChangeHandlerProvider.get();
        FrameRenderListener frameRenderListener = (FrameRenderListener) this.frameRenderListenerProvider.get();
        PlaybackErrorHandler outputBinding = (PlaybackErrorHandler) this.outputBindingProvider.get();
        RetryHandler retryHandler = (RetryHandler) this.retryHandlerProvider.get();
        PlaybackSessionCodecCoordinator playbackSessionCodecCoordinator = (PlaybackSessionCodecCoordinator) this.playbackSessionCodecCoordinatorProvider.get();
        NoOpReporter playbackSettings = (NoOpReporter) this.playbackSettingsProvider.get();
        VrPlayerBinding vrPlayerBinding = (VrPlayerBinding) this.vrPlayerBindingProvider.get();
        ViewingWindowController viewingWindowController = (ViewingWindowController) this.viewingWindowControllerProvider.get();
        AdaptiveTrackSelector adaptiveTrackSelector = (AdaptiveTrackSelector) this.adaptiveTrackSelectorProvider.get();
        PlaybackController playbackController = (PlaybackController) this.playbackControllerProvider.get();
        // Each call builds a new ImaAdPlayer; the 22 arguments are positional and follow the local
        // variables above.
        return new ImaAdPlayer(playerStore, mainHandlerDispatcher, playerEnvironment, timeline, timeSource, syncController, playbackController2, subtitleDefaults, trackDefaults, defaultSource, targetLatencyController, adsController, volumeChangeHandler, frameRenderListener, outputBinding, retryHandler, playbackSessionCodecCoordinator, playbackSettings, vrPlayerBinding, viewingWindowController, adaptiveTrackSelector, playbackController);
    }
}
