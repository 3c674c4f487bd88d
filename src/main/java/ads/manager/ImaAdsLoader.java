/*
 * Requests IMA ads for scheduled ad items and tracks which requests are still in flight. loadAd
 * marks the item LOADING, builds an AdsRequest from the item's current source, and dispatches
 * AdManifestLoad. It then picks or creates an AdsLoader through AdsLoaderManager, adds the item to
 * loadingAds, and fires the request. ImaEventHandler later finishes or fails the item only while
 * it is still in loadingAds, and reports failures through listener. start and stop both reset
 * loadingAds; stop also cancels the scope, which ends the two collectors launched in the
 * constructor.
 */
package ads.manager;

import ads.model2.Ima;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import ads.player.AdItem;
import ads.player.AdLoader;
import ads.player.AdViewGroupListener;
import ads.player.AdsConfig;
import ads.player.AdvertisingContext;
import ads.player.LoadState;
import ads.player.WaterfallErrorHandler;

import app.ads.flow.Timeline;
import app.playback.PlayerStore;
import app.playback.events.AdManifestLoad;
import app.selection.EventDispatcher;

import dispatch.MainHandlerDispatcher;
import network.error.ErrorReporter;
import scope.ServiceScope;
import session.SessionContext;
import xml.XmlNode;

import android.os.StrictMode;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util4.AppUtils;
import app.util5.AppHelpers;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import org.xmlpull.v1.XmlSerializer;

public final class ImaAdsLoader implements AdLoader, AdViewGroupListener {
    public ViewGroup adContainer;
    public final SlotRegistry adBreakRegistry;
    public final PlayerStore context;
    public final ErrorReporter analytics;
    public final AdsConfig config;
    public final MainHandlerDispatcher dispatcher;
    public final VideoAdPlayer player;
    /**
     * Shared with ImaEventHandler, which stores each loaded item's AdsManager here.
     */
    public final SessionMap pendingAds;
    public final AdsLoaderManager renderContext;
    public final Timeline requestFactory;
    public final ImaSdkFactory renderer;
    public final ContentProgressProvider eventCallback;
    public final Lazy serializerLazy;
    /**
     * A list of items whose request has not yet loaded or failed. It is replaced with a new list
     * on every change (plus, minus, emptyList) rather than mutated in place.
     */
    public Object loadingAds;
    public final ServiceScope scope;
    public final ImaSdkSettings sdkSettings;
    /**
     * May be null; ImaEventHandler checks it before reporting each error.
     */
    public WaterfallErrorHandler listener;

    public ImaAdsLoader(PlayerStore context, MainHandlerDispatcher dispatcher, ErrorReporter analytics, AdsConfig config, Timeline requestFactory, VideoAdPlayer player, ImaSdkFactory renderer, ViewGroup adContainer, SlotRegistry adBreakRegistry, SessionMap pendingAds, AdsLoaderManager renderContext, SessionContext sessionContext) {
        context.getClass();
        dispatcher.getClass();
        analytics.getClass();
        config.getClass();
        requestFactory.getClass();
        renderer.getClass();
        adBreakRegistry.getClass();
        pendingAds.getClass();
        renderContext.getClass();
        sessionContext.getClass();

        this.context = context;
        this.dispatcher = dispatcher;
        this.analytics = analytics;
        this.config = config;
        this.requestFactory = requestFactory;
        this.player = player;
        this.renderer = renderer;
        this.adContainer = adContainer;
        this.adBreakRegistry = adBreakRegistry;
        this.pendingAds = pendingAds;
        this.renderContext = renderContext;

        // The XML writer is built only when the first inline ad response has to be serialized.
        this.serializerLazy = AppHelpers.createLazy(XmlNodeWriter::new);
        this.loadingAds = CollectionsKt.emptyList();
        this.scope = AppUtils.createLogger(sessionContext, null, 3);
        this.eventCallback = new ContentProgress(this);
        this.adContainer = adContainer;

        // Both collectors start at once on the scope and run until stop() cancels it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackStateCollector(this));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentStateCollector(this));

        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
        // The language is set only when getBeforeInitialization returns a non-null value;
        // otherwise IMA keeps its default.
        if (ImaAdsLoaderJoinsKt.getImaSettings(config).getBeforeInitialization() != null) {
            settings.setLanguage("fr");
        }
        settings.setPlayerType("bitmovin-player-android");
        settings.setPlayerVersion("3.153.0");
        // IMA will not start ad breaks on its own; playback of each break must be started by the
        // player.
        settings.setAutoPlayAdBreaks(false);
        settings.setDebugMode(false);
        this.sdkSettings = settings;
    }

    @Override
    public final void start() {
        // Forgets earlier in-flight requests, so ImaEventHandler ignores any of their late load or
        // error callbacks.
        this.loadingAds = CollectionsKt.emptyList();
    }

    @Override
    public final void loadAd(AdItem item) {
        try {
            item.getClass();
            item.setLoadState(LoadState.LOADING);
            // Carries the item and the request start time, which ImaEventHandler reads back to
            // find the item and to compute the load time.
            AdsRequestUserContext requestContext = new AdsRequestUserContext(item, System.currentTimeMillis());

            AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();

            // The current source must be an Ima; the cast below throws ClassCastException
            // otherwise.
            LabeledItem labeledItem = (LabeledItem) ((InternalAdItem) item.configState.getValue()).sources.get(item.loadAttempts);
            labeledItem.getClass();
            Ima ima = (Ima) labeledItem;
            AdvertisingContext advertisingContextResult = ima.getBitmovinAdvertisingContext();

            AdvertisingContext advertisingContext = advertisingContextResult == null ? null : advertisingContextResult;
            // An inline XML node takes precedence; without one, the source's label is used as the
            // ad tag URL.
            if ((advertisingContext != null ? advertisingContext.node : null) != null) {
                // The ad response is passed to IMA as a serialized XML document
                XmlNodeWriter nodeWriter = (XmlNodeWriter) serializerLazy.getValue();
                XmlNode node = advertisingContext.node;

                nodeWriter.getClass();
                node.getClass();
                StringWriter writer = new StringWriter();
                String xmlString;
                try {
                    XmlSerializer serializer = Xml.newSerializer();
                    serializer.setOutput(writer);
                    serializer.startDocument("UTF-8", null);
                    XmlNodeWriter.write(node, serializer);
                    serializer.endDocument();
                    xmlString = writer.toString();
                } catch (Throwable e) {
                    // On failure the writer is closed, with any close error added as suppressed,
                    // and the original throwable propagates.
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(writer, e);
                    }
                }

                writer.close();
                xmlString.getClass();
                request.setAdsResponse(xmlString);
            } else {
                request.setAdTagUrl(labeledItem.getLabel());
            }

            request.setUserRequestContext(requestContext);
            request.setContentProgressProvider(eventCallback);
            // Seconds are converted to whole milliseconds. For example, 1.2345 s becomes 1234.5,
            // and the long cast truncates it to 1234.
            request.setVastLoadTimeout((float)(long)(ima.getVastLoadTimeout() * 1000.0D));

            // Stores the details on the item before the request is sent, so the AdManifestLoad
            // event and the item share the same object.
            AdBreakDetails details = (AdBreakDetails)(item.adSource = new AdBreakDetails(item, null));
            AdManifestLoad load = new AdManifestLoad(details, null);
            EventDispatcher eventDispatcher = dispatcher;
            eventDispatcher.getClass();
            eventDispatcher.dispatchEvent(load);

            AdsLoaderManager loaderManager = renderContext;
            loaderManager.getClass();
            VideoAdPlayer player = this.player;
            ImaSdkSettings sdkSettings = this.sdkSettings;
            sdkSettings.getClass();

            ViewGroup container = loaderManager.container;
            Map<AdItem, AdsLoader> listeners = loaderManager.listeners;
            boolean debug = loaderManager.debug;
            AdsLoader adsLoader;

            // When debug is true, one shared loader is created on first use and reused, with a
            // separate shared loader for each container case. When debug is false, every call
            // creates a new loader and records it in listeners under the item. The layout is
            // passed to the loader only when a container exists.
            if (container == null) {
                if (debug) {
                    AdsLoader pendingLoader = loaderManager.pendingLoader;
                    if (pendingLoader == null) {
                        pendingLoader = loaderManager.createLoader(player, sdkSettings, null);
                        loaderManager.pendingLoader = pendingLoader;
                    }
                    adsLoader = pendingLoader;
                } else {
                    adsLoader = loaderManager.createLoader(player, sdkSettings, null);
                    listeners.put(item, adsLoader);
                }
            } else {
                FrameLayout layout = loaderManager.layout;
                if (debug) {
                    AdsLoader loader = loaderManager.adsLoader;
                    if (loader == null) {
                        loader = loaderManager.createLoader(player, sdkSettings, layout);
                        loaderManager.adsLoader = loader;
                    }
                    adsLoader = loader;
                } else {
                    adsLoader = loaderManager.createLoader(player, sdkSettings, layout);
                    listeners.put(item, adsLoader);
                }
            }

            // The item is tracked before requestAds, so a callback that arrives quickly still
            // finds it.
            loadingAds = CollectionsKt.plus((Collection) loadingAds, item);
            // isPaused reflects whether an ad container was set at load time.
            item.isPaused = adContainer != null;

            // The request runs on IMA's own executor; this method returns without waiting for it.
            adsLoader.requestAds(request);
        } catch (Throwable t) {
            // Any failure, checked or not, reaches the caller unchanged.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onAdViewGroupChanged(ViewGroup adGroup) {
        // Only loads started after this call see the new container in their isPaused value.
        this.adContainer = adGroup;
    }

    @Override
    public final void stop() {
        // Cancelling the scope stops both collectors, and clearing loadingAds makes
        // ImaEventHandler drop callbacks for requests already sent.
        CoroutineScopeKt.cancel(scope, null);
        loadingAds = CollectionsKt.emptyList();
        adContainer = null;
    }

    @Override
    public final void setErrorListener(WaterfallErrorHandler errorHandler) {
        // Replaces any earlier handler; null turns off error reporting.
        this.listener = errorHandler;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast happens at runtime and the original throwable is
        // thrown; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
