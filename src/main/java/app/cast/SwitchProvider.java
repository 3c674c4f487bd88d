package app.cast;

import alsania.CastPlaybackController;
import alsania.ImaAdPlayer;
import alsania.MediaSourceHandler;
import alsania.PlaybackHandler;
import alsania.SourceResolver;
import ads.events.AdEventSource;
import ads.ima.ImaAdsConfig;
import ads.player.AdController;
import ads.player.AdLoader;
import ads.player.GalveZo;
import ads.player.GalveZoState;
import ads.schedule.AdBreakQueue;
import ads.player.AdComponents;
import ads.player.AdItemFactory;
import ads.player.AdPlayerFactory;
import ads.schedule.AdRequestHandler;
import ads.player.AdScheduleScope;
import ads.player.AdScheduler;
import ads.schedule.AdStatusTracker;
import ads.schedule.AdTimeline;
import dispatch.MainHandlerDispatcher;
import dispatch.WorkerHandlerDispatcher;
import app.playback.PlayerStore;
import media.config.PlayerConfig;
import media.timeline.TimelineHandler;
import player.settings.PlayerSettings;

/**
 * One provider class backs three bindings, and `id` picks which object get() builds. The nine
 * slots are positional. What each slot must supply depends on `id`, so a field name fits only some
 * cases.
 */
public final class SwitchProvider implements Zf.d_2 {
    public final int id;

    public final Zf.d_2 serviceScopeProvider;
    public final Zf.d_2 playerStoreProvider;
    public final Zf.d_2 playerProvider;
    public final Zf.d_2 castListenerProvider;
    public final Zf.d_2 castPlayerControllerProvider;
    public final Zf.d_2 imaAdPlayerProvider;
    public final Zf.d_2 castQueueManagerProvider;
    public final Zf.d_2 castPlaybackControllerProvider;
    public final Zf.d_2 workerHandlerDispatcherProvider;

    /**
     * `id` comes last. The nine providers must be passed in the slot order that the chosen case
     * casts them to.
     */
    public SwitchProvider(Zf.d_2 serviceScopeProvider, Zf.d_2 playerStoreProvider, Zf.d_2 playerProvider, Zf.d_2 castListenerProvider, Zf.d_2 castPlayerControllerProvider, Zf.d_2 imaAdPlayerProvider, Zf.d_2 castQueueManagerProvider, Zf.d_2 castPlaybackControllerProvider, Zf.d_2 workerHandlerDispatcherProvider, int id) {
        super();
        this.id = id;
        this.serviceScopeProvider = serviceScopeProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.playerProvider = playerProvider;
        this.castListenerProvider = castListenerProvider;
        this.castPlayerControllerProvider = castPlayerControllerProvider;
        this.imaAdPlayerProvider = imaAdPlayerProvider;
        this.castQueueManagerProvider = castQueueManagerProvider;
        this.castPlaybackControllerProvider = castPlaybackControllerProvider;
        this.workerHandlerDispatcherProvider = workerHandlerDispatcherProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a fresh instance, and nothing is cached. If a slot's provider returns
        // a type other than the cast for that `id`, get() throws ClassCastException.
        return switch (id) {
            case 0 -> new AuthRepository((PlayerStore) serviceScopeProvider.get(), (MainHandlerDispatcher) playerStoreProvider.get(), (SourceResolver) playerProvider.get(), (PlayerSettings) castListenerProvider.get(), (PlaybackHandler) castPlayerControllerProvider.get(), (ImaAdPlayer) imaAdPlayerProvider.get(), (CastQueueManager) castQueueManagerProvider.get(), (CastPlaybackController) castPlaybackControllerProvider.get(), (WorkerHandlerDispatcher) workerHandlerDispatcherProvider.get());
            case 1 -> new MediaSourceHandler((MainHandlerDispatcher) serviceScopeProvider.get(), (PlayerConfig) playerStoreProvider.get(), (SourceResolver) playerProvider.get(), (AdLoader) castListenerProvider.get(), (GalveZo) castPlayerControllerProvider.get(), (AdController) imaAdPlayerProvider.get(), (GalveZoState) castQueueManagerProvider.get(), (TimelineHandler) castPlaybackControllerProvider.get(), (AdEventSource) workerHandlerDispatcherProvider.get());
            // Every `id` other than 0 or 1 lands here, negative values included.
            default -> new AdScheduler((AdScheduleScope) serviceScopeProvider.get(), (AdItemFactory) playerStoreProvider.get(), (AdComponents) playerProvider.get(), (AdPlayerFactory) castListenerProvider.get(), (AdBreakQueue) castPlayerControllerProvider.get(), (AdTimeline) imaAdPlayerProvider.get(), (ImaAdsConfig) castQueueManagerProvider.get(), (AdRequestHandler) castPlaybackControllerProvider.get(), (AdStatusTracker) workerHandlerDispatcherProvider.get());
        };
    }
}
