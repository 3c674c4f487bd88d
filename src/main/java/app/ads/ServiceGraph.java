package app.ads;

import ads.events.AdEventLogger;
import ads.events.AdEventRecorder;
import ads.player.AdTrackingController;

import app.ads.flow.Timeline;
import app.playback.PlayerStore;
import app.session.SessionContext;
import app.vast.AdManifestLoader;

import dispatch.MainHandlerDispatcher;

import media.config.PlayerConfig;

/**
 * Bundle of ad services. The constructor null-checks every argument before assigning any field, so
 * a null argument throws NullPointerException and no partly filled graph is produced.
 */
public final class ServiceGraph {
    public final AdConverter adConverter;
    public final AdEventLogger adEventLogger;
    public final AdEventRecorder adEventRecorder;
    public final AdTrackingController adTrackingController;
    public final MainHandlerDispatcher dispatcher;
    public final AdManifestLoader manifestLoader;
    public final PlayerConfig playerConfig;
    public final PlayerStore playerStore;
    public final PlayerViewModel requestObserver;
    public final ServiceHolder serviceHolder;
    public final SessionContext sessionContext;
    public final Timeline timeline;

    public ServiceGraph(SessionContext sessionContext, Timeline timeline, MainHandlerDispatcher mainHandlerDispatcher, AdTrackingController adTrackingController, ServiceHolder serviceHolder, PlayerStore playerStore, AdManifestLoader adManifestLoader, AdEventRecorder adEventRecorder, PlayerConfig playerConfig, AdConverter adConverter, PlayerViewModel playerViewModel, AdEventLogger adEventLogger) {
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
        // The view model is stored under the name requestObserver.
        this.requestObserver = playerViewModel;
        this.adEventLogger = adEventLogger;
    }
}
