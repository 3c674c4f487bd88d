/*
 * One provider class that serves three bindings, chosen by id: 0 builds a CastPlaybackReporter, 1
 * a MediaSourceHandler, and any other value an AdComponents. All three share the nine provider
 * slots, so what each slot must supply depends on id. The casts in get() fix that, not the field
 * names. Every get() resolves all nine providers in slot order and constructs a new object.
 */
package app.cast;

import dagger.internal.Provider;

import alsania.CastPlaybackController;
import alsania.ImaAdPlayer;
import alsania.MediaSourceHandler;
import alsania.PlaybackController2;
import alsania.SourceResolver;
import errors.ErrorMessages;
import ads.player.AdController;
import app.player.selection.AdaptiveTrackSelector;
import ads.player.GalveZo;
import app.player.selection.SourceHolder;
import app.player.selection.SourceConfig;
import ads.player.AdComponents;
import ads.player.AdItemFactory;
import ads.player.AdPlayerFactory;
import app.player.selection.AbrTrackSelectionFactory;
import ads.player.AdViewGroupListener;
import ads.player.AdScheduler;
import dispatch.MainHandlerDispatcher;
import dispatch.WorkerHandlerDispatcher;
import app.playback.PlayerStore;
import media.config.PlayerConfig;
import app.player5.PlaybackController;
import player.playlist.SourceListener;

public final class SwitchProvider implements Provider {
    /**
     * Selects the branch in get(); it is fixed per instance, so one instance always yields the
     * same type.
     */
    public final int id;

    public final Provider serviceScopeProvider;
    public final Provider playerStoreProvider;
    public final Provider playerProvider;
    public final Provider castListenerProvider;
    public final Provider castPlayerControllerProvider;
    public final Provider imaAdPlayerProvider;
    public final Provider castQueueManagerProvider;
    public final Provider castPlaybackControllerProvider;
    public final Provider workerHandlerDispatcherProvider;

    /**
     * id comes last; the slots are stored in the order they are passed, and every branch passes
     * them on in that same order.
     */
    public SwitchProvider(Provider serviceScopeProvider, Provider playerStoreProvider, Provider playerProvider, Provider castListenerProvider, Provider castPlayerControllerProvider, Provider imaAdPlayerProvider, Provider castQueueManagerProvider, Provider castPlaybackControllerProvider, Provider workerHandlerDispatcherProvider, int id) {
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
        return switch (id) {
            // For id 0 the first slot must yield a PlayerStore and the fifth a
            // PlaybackController2; a mismatched type throws ClassCastException at this call.
            case 0 -> new CastPlaybackReporter((PlayerStore) serviceScopeProvider.get(), (MainHandlerDispatcher) playerStoreProvider.get(), (SourceResolver) playerProvider.get(), (SourceListener) castListenerProvider.get(), (PlaybackController2) castPlayerControllerProvider.get(), (ImaAdPlayer) imaAdPlayerProvider.get(), (CastQueueManager) castQueueManagerProvider.get(), (CastPlaybackController) castPlaybackControllerProvider.get(), (WorkerHandlerDispatcher) workerHandlerDispatcherProvider.get());
            // For id 1 the slots carry selection and config inputs instead: for example, the
            // second must yield a PlayerConfig and the last ErrorMessages.
            case 1 -> new MediaSourceHandler((MainHandlerDispatcher) serviceScopeProvider.get(), (PlayerConfig) playerStoreProvider.get(), (SourceResolver) playerProvider.get(), (AdaptiveTrackSelector) castListenerProvider.get(), (SourceConfig) castPlayerControllerProvider.get(), (AbrTrackSelectionFactory) imaAdPlayerProvider.get(), (SourceHolder) castQueueManagerProvider.get(), (PlaybackController) castPlaybackControllerProvider.get(), (ErrorMessages) workerHandlerDispatcherProvider.get());
            // Any id other than 0 or 1 reaches this branch, so 2 and 7 both build AdComponents;
            // the second, seventh and ninth slots are passed through without a cast.
            default -> new AdComponents((AdPlayerFactory) serviceScopeProvider.get(), playerStoreProvider.get(), (GalveZo) playerProvider.get(), (AdViewGroupListener) castListenerProvider.get(), (AdController) castPlayerControllerProvider.get(), (AdScheduler) imaAdPlayerProvider.get(), castQueueManagerProvider.get(), (AdItemFactory) castPlaybackControllerProvider.get(), workerHandlerDispatcherProvider.get());
        };
    }
}
