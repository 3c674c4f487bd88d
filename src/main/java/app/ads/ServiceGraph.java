/*
 * Immutable bundle of the twelve collaborators that ServiceFactory kind 0 gathers, from session
 * context and timeline to the loaders and event sources. The constructor checks every argument for
 * null with getClass. A NullPointerException is therefore thrown before any field is set.
 */
package app.ads;

import app.adevents.AdEventSource;
import ads.events.AdSession;
import ads.player.AdTrackingController;

import app.ads.flow.Timeline;
import app.playback.PlayerStore;
import session.SessionContext;
import app.vast.AdManifestLoader;

import dispatch.MainHandlerDispatcher;

import media.config.PlayerConfig;

public final class ServiceGraph {
    public final AdConverter adConverter;
    public final AdEventSource adEventLogger;
    public final AdSession adEventRecorder;
    public final AdTrackingController adTrackingController;
    public final MainHandlerDispatcher dispatcher;
    public final AdManifestLoader manifestLoader;
    public final PlayerConfig playerConfig;
    public final PlayerStore playerStore;
    public final AdBreakLoader requestObserver;
    public final ServiceHolder serviceHolder;
    public final SessionContext sessionContext;
    public final Timeline timeline;

    /**
     * The parameter order matches the order in which ServiceFactory passes its providers' results.
     * The playerViewModel parameter, typed AdBreakLoader, is stored as requestObserver.
     */
    public ServiceGraph(SessionContext sessionContext, Timeline timeline, MainHandlerDispatcher mainHandlerDispatcher, AdTrackingController adTrackingController, ServiceHolder serviceHolder, PlayerStore playerStore, AdManifestLoader adManifestLoader, AdSession adEventRecorder, PlayerConfig playerConfig, AdConverter adConverter, AdBreakLoader playerViewModel, AdEventSource adEventLogger) {
        // The checks run in parameter order, so the first null argument is the one that throws.
        sessionContext.getClass();
        timeline.getClass();
        mainHandlerDispatcher.getClass();
        adTrackingController.getClass();
        serviceHolder.getClass();
        playerStore.getClass();
        adManifestLoader.getClass();
        adEventRecorder.getClass();
        playerConfig.getClass();
        adConverter.getClass();
        playerViewModel.getClass();
        adEventLogger.getClass();
        this.sessionContext = sessionContext;
        this.timeline = timeline;
        this.dispatcher = mainHandlerDispatcher;
        this.adTrackingController = adTrackingController;
        this.serviceHolder = serviceHolder;
        this.playerStore = playerStore;
        this.manifestLoader = adManifestLoader;
        this.adEventRecorder = adEventRecorder;
        this.playerConfig = playerConfig;
        this.adConverter = adConverter;
        this.requestObserver = playerViewModel;
        this.adEventLogger = adEventLogger;
    }
}
