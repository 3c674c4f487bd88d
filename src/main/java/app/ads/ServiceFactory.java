/*
 * A Dagger Provider that assembles either a ServiceGraph (kind 0) or a PlaybackController (kind 1)
 * from twelve injected providers, depending on which constructor built it. Both constructors fill
 * the same twelve fields. The field names fit only kind 0: kind 1 stores other providers in those
 * slots, and get casts each result to the type its own branch needs. Each get call asks the
 * providers in turn and builds a new object, so nothing is cached here.
 */
package app.ads;

import app.adevents.AdEventSource;
import ads.events.AdSession;
import ads.player.AdTrackingController;
import ads.signal.SignalCache;

import android.content.Context;

import app.ads.flow.Timeline;
import app.cache.CompositeTransferListener;
import app.di2.SwitchingProvider;
import dagger.internal.Provider;
import app.playback.PlayerStore;
import app.playback.ReducerProvider;
import app.player.selection.AdaptiveTrackSelector;
import app.player5.ExoPlayerConfig;
import app.player5.ItemSetRecorder;
import app.player5.PlaybackController;
import app.player5.RendererReportProcessor;
import session.SessionContext;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import app.vast.AdManifestLoader;

import dispatch.MainHandlerDispatcher;

import media.config.PlayerConfig;
import media.video.RenderersFactory;

public final class ServiceFactory implements Provider {
    // 0 builds a ServiceGraph, 1 builds a PlaybackController from the same provider slots.
    public final int kind;
    /**
     * Under kind 1 these slots hold, in order, the providers of the Context, ReducerProvider,
     * SessionContext, MainHandlerDispatcher, AdaptiveTrackSelector, ItemSetRecorder,
     * DefaultAnalyticsCollector and RendererReportProcessor.
     */
    public final Provider sessionContextProvider;
    public final Provider timelineProvider;
    public final Provider dispatcherProvider;
    public final Provider adTrackingControllerProvider;
    public final Provider serviceHolderProvider;
    public final Provider playerStoreProvider;
    public final Provider manifestLoaderProvider;
    public final Provider adEventRecorderProvider;
    /**
     * Under kind 0 this is the SwitchingProvider whose instance field is read directly. Under kind
     * 1 it supplies the ExoPlayerConfig through get.
     */
    public final Provider playerConfigProvider;
    /**
     * Under kind 1 this slot and the next two supply the RenderersFactory,
     * CompositeTransferListener and SignalCache.
     */
    public final Provider adConverterProvider;
    public final Provider requestObserverProvider;
    public final Provider adEventLoggerProvider;

    /**
     * Kind 0 constructor: the parameters map one to one onto the fields. playerConfigProvider is
     * the ninth parameter and must be a SwitchingProvider, because get reads its instance field.
     */
    public ServiceFactory(Provider sessionContextProvider, Provider timelineProvider, Provider dispatcherProvider, Provider adTrackingControllerProvider, Provider serviceHolderProvider, Provider playerStoreProvider, Provider manifestLoaderProvider, Provider adEventRecorderProvider, SwitchingProvider playerConfigProvider, Provider adConverterProvider, Provider requestObserverProvider, Provider adEventLoggerProvider) {
        this.kind = 0;
        this.sessionContextProvider = sessionContextProvider;
        this.timelineProvider = timelineProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.adTrackingControllerProvider = adTrackingControllerProvider;
        this.serviceHolderProvider = serviceHolderProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.manifestLoaderProvider = manifestLoaderProvider;
        this.adEventRecorderProvider = adEventRecorderProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.adConverterProvider = adConverterProvider;
        this.requestObserverProvider = requestObserverProvider;
        this.adEventLoggerProvider = adEventLoggerProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // Each provider result is cast to the type ServiceGraph needs, so a provider
                    // that returns another type fails here with ClassCastException.
                    SessionContext sessionContext = (SessionContext) this.sessionContextProvider.get();
                    Timeline timeline = (Timeline) this.timelineProvider.get();
                    MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.dispatcherProvider.get();
                    AdTrackingController adTrackingController = (AdTrackingController) this.adTrackingControllerProvider.get();
                    ServiceHolder serviceHolder = (ServiceHolder) this.serviceHolderProvider.get();
                    PlayerStore playerStore = (PlayerStore) this.playerStoreProvider.get();
                    AdManifestLoader adManifestLoader = (AdManifestLoader) this.manifestLoaderProvider.get();
                    AdSession adEventRecorder = (AdSession) this.adEventRecorderProvider.get();
                    // Reads the SwitchingProvider's held instance field instead of calling its
                    // get.
                    PlayerConfig playerConfig = (PlayerConfig) ((SwitchingProvider) this.playerConfigProvider).instance;
                    AdConverter adConverter = (AdConverter) this.adConverterProvider.get();
                    // Passed as the AdBreakLoader argument that ServiceGraph stores as
                    // requestObserver.
                    AdBreakLoader playerViewModel = (AdBreakLoader) this.requestObserverProvider.get();
                    AdEventSource adEventLogger = (AdEventSource) this.adEventLoggerProvider.get();
                    // ServiceGraph's constructor throws NullPointerException if any of these
                    // twelve values is null.
                    return new ServiceGraph(sessionContext, timeline, mainHandlerDispatcher, adTrackingController, serviceHolder, playerStore, adManifestLoader, adEventRecorder, playerConfig, adConverter, playerViewModel, adEventLogger);
                }
            default:
                {
                    // Every kind other than 0 takes this branch. The casts here follow the kind 1
                    // slot layout, not the field names.
                    Context context = (Context) this.sessionContextProvider.get();
                    ReducerProvider reducerProvider = (ReducerProvider) this.timelineProvider.get();
                    SessionContext sessionDispatcher = (SessionContext) this.dispatcherProvider.get();
                    MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher) this.adTrackingControllerProvider.get();
                    AdaptiveTrackSelector adaptiveTrackSelector = (AdaptiveTrackSelector) this.serviceHolderProvider.get();
                    ItemSetRecorder itemSetRecorder = (ItemSetRecorder) this.playerStoreProvider.get();
                    DefaultAnalyticsCollector eventTracker = (DefaultAnalyticsCollector) this.manifestLoaderProvider.get();
                    RendererReportProcessor rendererReportProcessor = (RendererReportProcessor) this.adEventRecorderProvider.get();
                    RenderersFactory renderersFactory = (RenderersFactory) this.adConverterProvider.get();
                    CompositeTransferListener compositeTransferListener = (CompositeTransferListener) this.requestObserverProvider.get();
                    SignalCache adSignalSource = (SignalCache) this.adEventLoggerProvider.get();
                    ExoPlayerConfig exoPlayerConfig = (ExoPlayerConfig) this.playerConfigProvider.get();
                    return new PlaybackController(context, reducerProvider, sessionDispatcher, mainHandlerDispatcher, adaptiveTrackSelector, itemSetRecorder, eventTracker, rendererReportProcessor, renderersFactory, compositeTransferListener, adSignalSource, exoPlayerConfig);
                }
        }
    }

    /**
     * Kind 1 constructor: it sets the same fields as kind 0, but playerConfigProvider is the
     * twelfth parameter rather than the ninth. It is also a plain Provider, because this kind
     * calls its get.
     */
    public ServiceFactory(Provider sessionContextProvider, Provider timelineProvider, Provider dispatcherProvider, Provider adTrackingControllerProvider, Provider serviceHolderProvider, Provider playerStoreProvider, Provider manifestLoaderProvider, Provider adEventRecorderProvider, Provider adConverterProvider, Provider requestObserverProvider, Provider adEventLoggerProvider, Provider playerConfigProvider) {
        this.kind = 1;
        this.sessionContextProvider = sessionContextProvider;
        this.timelineProvider = timelineProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.adTrackingControllerProvider = adTrackingControllerProvider;
        this.serviceHolderProvider = serviceHolderProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.manifestLoaderProvider = manifestLoaderProvider;
        this.adEventRecorderProvider = adEventRecorderProvider;
        this.adConverterProvider = adConverterProvider;
        this.requestObserverProvider = requestObserverProvider;
        this.adEventLoggerProvider = adEventLoggerProvider;
        this.playerConfigProvider = playerConfigProvider;
    }
}
