package media.session;

import media.config.PlayerConfig;

import alsania.AlsaNiaState;
import alsania.SourceResolver;

import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;

import app.player5.PlaybackController;

import app.media.aggregator.MediaSourceStateAggregator;

import app.selection.SelectionState;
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

import player.session.CoroutineContextHolder;
import player.session.SessionContext;
import player.session.SessionState;

import app.player.selection.AdaptiveTrackSelector;

/**
 * Each get() call builds a new object of the type chosen by kind, and it fetches from every
 * provider again.
 */
public final class ServiceProvider implements Zf.d_2 {
    // 0 builds an AdController, 1 builds a MediaSourceStateAggregator.
    public final int kind;
    public final Zf.d_2 primary;
    public final Zf.d_2 secondary;
    public final Zf.d_2 tertiary;
    public final Zf.d_2 quaternary;
    public final Zf.d_2 quinary;
    public final Zf.d_2 senary;
    public final Zf.d_2 septenary;
    public final Zf.d_2 octonary;
    public final Zf.d_2 nonary;
    public final Zf.d_2 denary;
    public final Zf.d_2 undenary;

    /**
     * Java picks this constructor only when the fourth argument's static type is U7.g_2. Arguments
     * follow AdController's parameter order, and dep3 carries the PlayerConfig.
     */
    public ServiceProvider(Zf.d_2 own, Zf.d_2 dep1, Zf.d_2 dep2, U7.g_2 dep3, Zf.d_2 dep4, Zf.d_2 dep5, Zf.d_2 dep6, Zf.d_2 dep7, Zf.d_2 dep8, Zf.d_2 dep9, Zf.d_2 dep10) {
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
     * dep3 to dep9 move down one slot and dep10 goes into quaternary. That way get() hands them to
     * MediaSourceStateAggregator in its parameter order, with SessionState last.
     */
    public ServiceProvider(Zf.d_2 own, Zf.d_2 dep1, Zf.d_2 dep2, Zf.d_2 dep3, Zf.d_2 dep4, Zf.d_2 dep5, Zf.d_2 dep6, Zf.d_2 dep7, Zf.d_2 dep8, Zf.d_2 dep9, Zf.d_2 dep10) {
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
        int k = kind;
        Zf.d_2 p0 = undenary;
        Zf.d_2 p1 = denary;
        Zf.d_2 p2 = nonary;
        Zf.d_2 p3 = octonary;
        Zf.d_2 p4 = septenary;
        Zf.d_2 p5 = senary;
        Zf.d_2 p6 = quinary;
        Zf.d_2 p7 = quaternary;
        Zf.d_2 p8 = tertiary;
        Zf.d_2 p9 = secondary;
        Zf.d_2 p10 = primary;
        if (k == 0) {
            PlayerStore store = (PlayerStore) p10.get();
            MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) p9.get();
            SessionContext sessionContext = (SessionContext) p8.get();
            // This reads field b rather than calling get(). The cast holds only for kind 0, whose
            // constructor requires a U7.g_2 in this slot.
            PlayerConfig playerConfig = (PlayerConfig) ((U7.g_2) p7).b;
            AdLoader adLoader = (AdLoader) p6.get();
            GalveZo galveZo = (GalveZo) p5.get();
            AdListenerHolder adListenerHolder = (AdListenerHolder) p4.get();
            AdScheduler adScheduler = (AdScheduler) p3.get();
            AdRequestQueue adRequestQueue = (AdRequestQueue) p2.get();
            AdScheduleHolder adScheduleHolder = (AdScheduleHolder) p1.get();
            SourceResolver sourceResolver = (SourceResolver) p0.get();
            // If any dependency came back null, this throws NullPointerException before the
            // controller is built. Kind 1 passes its values on without these checks.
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
            // The controller receives the holder's current listener, not the holder itself.
            return new AdController(store, mainHandlerDispatcher, sessionContext, playerConfig, adLoader, galveZo, adListenerHolder.getListener(), adScheduler, adRequestQueue, adScheduleHolder, sourceResolver);
        }
        String str = (String) p10.get();
        CoroutineContextHolder ctxHolder = (CoroutineContextHolder) p9.get();
        SourceStateStoreWrapper storeWrapper = (SourceStateStoreWrapper) p8.get();
        PlaybackController controller = (PlaybackController) p6.get();
        AlsaNiaState alsaNiaState = (AlsaNiaState) p5.get();
        TrackPublisher publisher = (TrackPublisher) p4.get();
        StreamContext streamContext = (StreamContext) p3.get();
        SelectionState selectionState = (SelectionState) p2.get();
        AdaptiveTrackSelector adaptiveTrackSelector = (AdaptiveTrackSelector) p1.get();
        PlayerEventDispatcher playerEventDispatcher = (PlayerEventDispatcher) p0.get();
        SessionState sessionState = (SessionState) p7.get();
        return new MediaSourceStateAggregator(str, ctxHolder, storeWrapper, controller, alsaNiaState, publisher, streamContext, selectionState, adaptiveTrackSelector, playerEventDispatcher, sessionState);
    }
}
