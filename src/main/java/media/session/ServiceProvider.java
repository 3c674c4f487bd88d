/*
 * Acts as a two-way provider for dependency injection. The kind field, fixed by whichever
 * constructor ran, decides whether get() builds an AdController or a MediaSourceStateAggregator.
 * Both constructors store their providers in the same eleven fields. The second constructor sends
 * its last argument into quaternary, so which dependency sits in each slot differs by kind. Each
 * get() call resolves every provider that its kind needs and returns a newly constructed object,
 * with nothing cached here.
 */
package media.session;

import dagger.internal.Provider;

import media.config.PlayerConfig;

import app.media.aggregator.TimelineFactory;
import alsania.SourceResolver;

import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;

import app.player5.PlaybackController;

import app.media.aggregator.MediaSourceStateAggregator;

import app.period.SelectionHandler;
import app.selection.TrackPublisher;

import ads.player.GalveZo;
import ads.player.AdScheduleHolder;
import ads.player.AdRequestQueue;
import ads.player.AdListenerHolder;
import ads.player.AdController;
import ads.player.AdLoader;
import ads.player.AdScheduler;

import dispatch.MainHandlerDispatcher;
import dispatch.PlayerEventDispatcher;

import player.buffer.StreamContext;

import session.CoroutineContextHolder;
import session.SessionContext;
import app.media.aggregator.CoroutineDispatchers;
import app.di2.SwitchingProvider;

import app.player.selection.AdaptiveTrackSelector;

public final class ServiceProvider implements Provider {
    // 0 builds an AdController, 1 builds a MediaSourceStateAggregator.
    public final int kind;
    /**
     * For kind 0 the slots follow the constructor's argument order. For kind 1, quaternary holds
     * the last argument, and quinary through undenary hold dep3 through dep9.
     */
    public final Provider primary;
    public final Provider secondary;
    public final Provider tertiary;
    public final Provider quaternary;
    public final Provider quinary;
    public final Provider senary;
    public final Provider septenary;
    public final Provider octonary;
    public final Provider nonary;
    public final Provider denary;
    public final Provider undenary;

    /**
     * Java picks this constructor only when the fourth argument's static type is SwitchingProvider. Arguments
     * follow AdController's parameter order, and dep3 carries the PlayerConfig.
     */
    public ServiceProvider(Provider own, Provider dep1, Provider dep2, SwitchingProvider dep3, Provider dep4, Provider dep5, Provider dep6, Provider dep7, Provider dep8, Provider dep9, Provider dep10) {
        kind = 0;
        this.primary = own;
        this.secondary = dep1;
        this.tertiary = dep2;
        this.quaternary = dep3;
        this.quinary = dep4;
        this.senary = dep5;
        this.septenary = dep6;
        this.octonary = dep7;
        this.nonary = dep8;
        this.denary = dep9;
        this.undenary = dep10;
    }

    /**
     * Chosen whenever the fourth argument is typed as plain Provider. Its last argument lands in
     * quaternary, which get() reads for the CoroutineDispatchers, so callers must pass that
     * dependency last.
     */
    public ServiceProvider(Provider own, Provider dep1, Provider dep2, Provider dep3, Provider dep4, Provider dep5, Provider dep6, Provider dep7, Provider dep8, Provider dep9, Provider dep10) {
        kind = 1;
        this.primary = own;
        this.secondary = dep1;
        this.tertiary = dep2;
        this.quinary = dep3;
        this.senary = dep4;
        this.septenary = dep5;
        this.octonary = dep6;
        this.nonary = dep7;
        this.denary = dep8;
        this.undenary = dep9;
        this.quaternary = dep10;
    }

    @Override
    public final Object get() {
        // Fields are copied to locals in reverse, so p10 is primary, p0 is undenary, and p7 is
        // quaternary, the one slot whose meaning differs between kinds.
        int k = kind;
        Provider p0 = undenary;
        Provider p1 = denary;
        Provider p2 = nonary;
        Provider p3 = octonary;
        Provider p4 = septenary;
        Provider p5 = senary;
        Provider p6 = quinary;
        Provider p7 = quaternary;
        Provider p8 = tertiary;
        Provider p9 = secondary;
        Provider p10 = primary;
        // kind is final and only ever set to 0 or 1, so falling past this block always means the
        // aggregator branch.
        if (k == 0) {
            PlayerStore store = (PlayerStore) p10.get();
            MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) p9.get();
            SessionContext sessionContext = (SessionContext) p8.get();
            // This reads the held instance rather than calling get(). The cast holds only for kind 0, whose
            // constructor requires a SwitchingProvider in this slot.
            PlayerConfig playerConfig = (PlayerConfig) ((SwitchingProvider) p7).instance;
            AdLoader adLoader = (AdLoader) p6.get();
            GalveZo galveZo = (GalveZo) p5.get();
            AdListenerHolder adListenerHolder = (AdListenerHolder) p4.get();
            AdScheduler adScheduler = (AdScheduler) p3.get();
            AdRequestQueue adRequestQueue = (AdRequestQueue) p2.get();
            AdScheduleHolder adScheduleHolder = (AdScheduleHolder) p1.get();
            SourceResolver sourceResolver = (SourceResolver) p0.get();
            // Each getClass() call acts as a null check. A provider that returned null makes get()
            // throw NullPointerException before the controller is built, after all eleven
            // providers have already been resolved.
            store.getClass();
            mainHandlerDispatcher.getClass();
            sessionContext.getClass();
            playerConfig.getClass();
            adLoader.getClass();
            galveZo.getClass();
            adListenerHolder.getClass();
            adScheduler.getClass();
            adRequestQueue.getClass();
            adScheduleHolder.getClass();
            sourceResolver.getClass();
            // The controller receives the holder's current view group, not the holder itself.
            return new AdController(store, mainHandlerDispatcher, sessionContext, playerConfig, adLoader, galveZo, adListenerHolder.getViewGroup(), adScheduler, adRequestQueue, adScheduleHolder, sourceResolver);
        }
        // This branch does no null checks. Providers are resolved in the order primary, secondary,
        // tertiary, quinary through undenary, and quaternary last, which matters if any provider's
        // get() has side effects.
        String str = (String) p10.get();
        CoroutineContextHolder ctxHolder = (CoroutineContextHolder) p9.get();
        SourceStateStoreWrapper storeWrapper = (SourceStateStoreWrapper) p8.get();
        PlaybackController controller = (PlaybackController) p6.get();
        TimelineFactory alsaNiaState = (TimelineFactory) p5.get();
        TrackPublisher publisher = (TrackPublisher) p4.get();
        StreamContext streamContext = (StreamContext) p3.get();
        SelectionHandler selectionState = (SelectionHandler) p2.get();
        AdaptiveTrackSelector adaptiveTrackSelector = (AdaptiveTrackSelector) p1.get();
        PlayerEventDispatcher playerEventDispatcher = (PlayerEventDispatcher) p0.get();
        CoroutineDispatchers sessionState = (CoroutineDispatchers) p7.get();
        return new MediaSourceStateAggregator(str, ctxHolder, storeWrapper, controller, alsaNiaState, publisher, streamContext, selectionState, adaptiveTrackSelector, playerEventDispatcher, sessionState);
    }
}
