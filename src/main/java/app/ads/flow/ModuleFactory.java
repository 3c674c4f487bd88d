/*
 * A single Provider whose get() builds a new object on each call, picking the constructor by a
 * caseIndex fixed at construction. Each branch pulls one value from each of the four providers and
 * casts it to that constructor's parameter types. The meaning of each provider therefore depends
 * on the index, and a provider of the wrong type fails with ClassCastException only when get()
 * runs. Indexes 0 to 13 each have their own branch, and any other value falls through to the
 * default branch.
 */
package app.ads.flow;

import dagger.internal.Provider;

import alsania.PlaybackController2;
import alsania.PlayerVolumeObserver;
import alsania.SourceCoordinator;
import alsania.SourceResolver;
import app.ads.NullResultLoader;
import app.ads.ServiceGraph;
import app.ads.ServiceHolder;
import app.drm3.DrmLicenseRequester;
import app.playback.PlayerStore;
import app.playback.ReducerProvider;
import app.playback.SourceStateStoreWrapper;
import app.player5.ItemSetRecorder;
import app.player5.PlaybackController;
import app.selection.RepositoryHolder;
import app.selection.SourceBinding;
import app.selection.TrackPublisher;
import session.CoroutineContextHolder;
import session.SessionContext;
import app.sync.StateSyncer;
import app.player.selection.AdaptiveTrackSelector;
import app.player.session.ConsentPresenter;
import ads.coroutines.ComponentRegistry;
import ads.coroutines.ServiceBundle;
import ads.manager.AdsComponents;
import ads.player.AdItemFactory;
import interstitial.InterstitialContext;
import media.config.PlayerConfig;
import network.error.DeficiencyService;
import player.buffer.BufferSettingsController;
import player.playlist.SourceSyncController;
import source.config.SourceConfig;
import dispatch.MainHandlerDispatcher;
import dispatch.PlayerEventDispatcher;

/**
 * Builds one of several types, chosen by the case index.
 */
public final class ModuleFactory implements Provider {
    /**
     * Any value not matched by a case, including negatives and 14 or above, builds a
     * BufferSettingsController.
     */
    public final int caseIndex;
    /**
     * The expected type varies by case. For example, providerOne must yield a SessionContext for
     * case 0 but a String for case 1.
     */
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;

    /**
     * The index arrives as the last argument but is stored first; the order of these assignments
     * has no effect.
     */
    public ModuleFactory(Provider one,
            Provider two, Provider three, Provider four, int providerIndex) {

        this.caseIndex = providerIndex;
        this.providerOne = one;
        this.providerTwo = two;
        this.providerThree = three;
        this.providerFour = four;
    }

    @Override
    public Object get() {
        // Java evaluates constructor arguments left to right, so providers are called in the order
        // one, two, three, four. For example, caseIndex 3 yields a SyncController built from a
        // SessionContext, PlayerStore, PlayerConfig and MainHandlerDispatcher, in that order.
        switch (caseIndex) {
            case 0:
                // ClockSync launches its collector coroutine inside its constructor, so this
                // branch starts background work as soon as get() returns. providerFour feeds
                // optionalClock, which ClockSync accepts as null until reportTime(true) needs it.
                return new ClockSync(
                        (SessionContext) providerOne.get(),
                        (PlayerStore) providerTwo.get(),
                        (TimeSource) providerThree.get(),
                        (TimeSource) providerFour.get());
            case 1:
                // The String from providerOne is passed first, ahead of the store wrapper,
                // dispatcher and controller.
                return new DvrWindowListener((String) providerOne.get(), (SourceStateStoreWrapper) providerTwo.get(), (PlayerEventDispatcher) providerThree.get(), (PlaybackController) providerFour.get());
            case 2:return new TargetLatencyController((SessionContext) providerOne.get(), (PlayerConfig) providerTwo.get(), (Timeline) providerThree.get(), (PlaybackPositionReader) providerFour.get());
            case 3:return new SyncController((SessionContext) providerOne.get(), (PlayerStore) providerTwo.get(),
                    (PlayerConfig) providerThree.get(), (MainHandlerDispatcher) providerFour.get());
            // This branch takes the same provider types as case 1, with a TrackPublisher in place
            // of the event dispatcher in third position.
            case 4:return new SourceBinding((String) providerOne.get(), (SourceStateStoreWrapper) providerTwo.get(),
                    (TrackPublisher) providerThree.get(), (PlaybackController) providerFour.get());
            case 5:
                // The two NullResultLoader instances are created here with the literal arguments 1
                // and 2 rather than taken from providers, so each call gets new ones.
                return new ServiceHolder(
                        (PlayerStore) providerOne.get(),
                    (MainHandlerDispatcher) providerTwo.get(),
                    (TimeSource) providerThree.get(),
                    (PlaybackController2) providerFour.get(),
                    new NullResultLoader(1),
                    new NullResultLoader(2));
            case 6:return new ServiceBundle((SourceConfig) providerOne.get(), (RepositoryHolder) providerTwo.get(),(DeficiencyService) providerThree.get(), (ComponentRegistry) providerFour.get());
            case 7:return new PlayerVolumeObserver(
                    (SessionContext) providerOne.get(),
                    (ReducerProvider) providerTwo.get(),
                    (MainHandlerDispatcher) providerThree.get(),
                    (PlaybackController) providerFour.get());
            case 8:return new SourceCoordinator(
                (String) providerOne.get(),
                    (PlayerEventDispatcher) providerTwo.get(),
                    (SourceStateStoreWrapper) providerThree.get(),
                    (SourceResolver) providerFour.get());
            case 9:return new StateSyncer(
                    (SourceStateStoreWrapper) providerOne.get(),
                    (PlayerEventDispatcher) providerTwo.get(),
                    (AdaptiveTrackSelector) providerThree.get(),
                    (CoroutineContextHolder) providerFour.get());
            // This branch takes the same four types in the same order as case 9, so the same
            // provider wiring serves both and only the index differs.
            case 10:return new ConsentPresenter(
                    (SourceStateStoreWrapper) providerOne.get(),
                    (PlayerEventDispatcher) providerTwo.get(),
                    (AdaptiveTrackSelector) providerThree.get(),
                    (CoroutineContextHolder) providerFour.get());
            case 11:return new DrmLicenseRequester(
                    (String) providerOne.get(),
                    (CoroutineContextHolder) providerTwo.get(),
                    (SourceStateStoreWrapper) providerThree.get(),
                    (PlayerEventDispatcher) providerFour.get());
            // The store comes from providerOne here, unlike most branches, where it is the second
            // argument.
            case 12:return new SourceSyncController(    (PlayerStore) providerOne.get(),
                            (PlaybackController) providerTwo.get(),
                    (MainHandlerDispatcher) providerThree.get(),
                    (SourceResolver) providerFour.get());
            case 13:return new AdItemFactory(
                   (MainHandlerDispatcher) providerOne.get(),
                    (ServiceGraph) providerTwo.get(),
                    (AdsComponents) providerThree.get(), (InterstitialContext) providerFour.get());
                   // The ContextHolder type is written with its full package because it is not
                   // among the imports.
                   default:return new BufferSettingsController(
                   (SessionContext) providerOne.get(),
                    (PlayerStore) providerTwo.get(),
                    (ItemSetRecorder) providerThree.get(), (app.scope.ContextHolder) providerFour.get());
        }
    }
}
