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
import player.events.AdPlayer;
import scope.ServiceScope;
import session.SessionContext;
import xml.XmlNode;

import android.os.StrictMode;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$AutoPlayState;
import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$ContinuousPlayState;
import com.google.ads.interactivemedia.v3.impl.AdsRequestImpl$MutePlayState;
import com.google.ads.interactivemedia.v3.impl.ImaSdkSettingsImpl;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.zzby;
import com.google.ads.interactivemedia.v3.internal.zzel;
import com.google.ads.interactivemedia.v3.internal.zztb;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

/**
 * Issues IMA ad requests for AdItems and keeps the items awaiting a result in loadingAds.
 * ImaEventHandler instances built on eventCallback consume the results.
 */
public final class ImaAdsLoader implements AdLoader, AdViewGroupListener {
    public ViewGroup adContainer;
    public final SlotRegistry adBreakRegistry;
    public final PlayerStore context;
    public final ErrorReporter analytics;
    public final AdsConfig config;
    public final MainHandlerDispatcher dispatcher;
    public final AdPlayer player;
    public final SessionMap pendingAds;
    public final AdsLoaderManager renderContext;
    public final Timeline requestFactory;
    public final AdRenderer renderer;
    public final A2.v_2 eventCallback;
    public final hg.p_2 serializerLazy;
    /**
     * This is typed Object but is always handled as a List of AdItem.
     */
    public Object loadingAds;
    public final ServiceScope scope;
    public final ImaSdkSettingsImpl sdkSettings;
    public WaterfallErrorHandler listener;

    public ImaAdsLoader(PlayerStore context, MainHandlerDispatcher dispatcher, ErrorReporter analytics, AdsConfig config, Timeline requestFactory, AdPlayer player, AdRenderer renderer, ViewGroup adContainer, SlotRegistry adBreakRegistry, SessionMap pendingAds, AdsLoaderManager renderContext, SessionContext sessionContext) {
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

        this.serializerLazy = app.util5.D_2.r(new Y.j(15, this));
        this.loadingAds = ig.v_2.a;
        this.scope = fh.i_2.p(sessionContext, null, 3);
        this.eventCallback = new A2.v_2(22, this);
        this.adContainer = adContainer;

        // Both collectors run in scope and stop when stop() ends it.
        Nh.A_2.y(scope, null, null, new PlaybackStateCollector(this, null), 3);
        Nh.A_2.y(scope, null, null, new ContentStateCollector(this, null), 3);

        Y7.d_2.e().getClass();
        ImaSdkSettingsImpl settings = new ImaSdkSettingsImpl();
        if (config.imaConfig.language != null) {
            settings.setLanguage("fr");
        }
        settings.setPlayerType("bitmovin-player-android");
        settings.setPlayerVersion("3.153.0");
        // Ad breaks are never started by IMA on its own; playback of a break is driven from the
        // player side.
        settings.setAutoPlayAdBreaks(false);
        settings.setDebugMode(false);
        this.sdkSettings = settings;
    }

    @Override
    public final void start() {
        // Replacing the list makes ImaEventHandler ignore results of requests issued before this
        // call.
        this.loadingAds = ig.v_2.a;
    }

    @Override
    public final void loadAd(AdItem item) {
        try {
            item.getClass();
            // The state is set before anything else. If a later step throws, the item stays
            // LOADING.
            item.setLoadState(LoadState.LOADING);
            AdsRequestContext requestContext = new AdsRequestContext(item);

            Y7.d_2.e().getClass();
            com.google.ads.interactivemedia.v3.impl.a request = new com.google.ads.interactivemedia.v3.impl.a();

            request.d = AdsRequestImpl$AutoPlayState.UNKNOWN;
            request.e = AdsRequestImpl$MutePlayState.UNKNOWN;
            request.f = AdsRequestImpl$ContinuousPlayState.UNKNOWN;

            // The source used is the one at the item's current waterfall position and must be an
            // Ima.
            LabeledItem labeledItem = (LabeledItem) ((InternalAdItem) item.configState.getValue()).sources.get(item.loadAttempts);
            labeledItem.getClass();
            Ima ima = (Ima) labeledItem;
            AdvertisingContext advertisingContextResult = ima.bitmovinAdvertisingContext;

            AdvertisingContext advertisingContext = advertisingContextResult == null ? null : advertisingContextResult;
            // An inline XML node is serialized and sent as the ad response. Otherwise the source
            // label is set as request.a.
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
                    try {
                        throw e;
                    } finally {
                        fh.i_2.l(writer, e);
                    }
                }

                writer.close();
                xmlString.getClass();
                request.b = xmlString;
            } else {
                request.a = labeledItem.getLabel();
            }

            request.h = requestContext;
            request.c = eventCallback;
            // Converts seconds to milliseconds, truncated before becoming a float. For example,
            // 5.5 gives 5500.0.
            request.g = (float)(long)(ima.vastLoadTimeout * 1000.0D);

            // Provisional details with no tag type. ImaEventHandler replaces them once the result
            // arrives.
            AdBreakDetails details = (AdBreakDetails)(item.adSource = new AdBreakDetails(item, null));
            AdManifestLoad load = new AdManifestLoad(details, null);
            EventDispatcher eventDispatcher = dispatcher;
            eventDispatcher.getClass();
            eventDispatcher.dispatchEvent(load);

            AdsLoaderManager loaderManager = renderContext;
            loaderManager.getClass();
            AdPlayer player = this.player;
            ImaSdkSettingsImpl sdkSettings = this.sdkSettings;
            sdkSettings.getClass();

            ViewGroup container = loaderManager.container;
            Map<AdItem, com.google.ads.interactivemedia.v3.impl.u_2> listeners = loaderManager.listeners;
            boolean debug = loaderManager.debug;
            com.google.ads.interactivemedia.v3.impl.u_2 adsLoader;

            // In debug mode one loader is created lazily and reused, one for the no-container case
            // and one for the layout. Otherwise each item gets a fresh loader recorded in
            // listeners.
            if (container == null) {
                if (debug) {
                    com.google.ads.interactivemedia.v3.impl.u_2 pendingLoader = loaderManager.pendingLoader;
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
                    com.google.ads.interactivemedia.v3.impl.u_2 loader = loaderManager.adsLoader;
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

            // The item must be in loadingAds before the request is submitted. The result arrives
            // asynchronously and is discarded if the item is not listed.
            loadingAds = ig.o_2.D0((Collection) loadingAds, item);
            // Set from whether an ad container is attached at request time.
            item.isPaused = adContainer != null;

            String requestId;
            TestingConfiguration testingConfig = adsLoader.q;
            // When this testing flag is on, disk reads are permitted only while the UUID is
            // generated, and the previous policy is restored afterwards.
            if (testingConfig != null && testingConfig.i()) {
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().build());
                requestId = UUID.randomUUID().toString();
                StrictMode.setThreadPolicy(threadPolicy);
            } else {
                requestId = UUID.randomUUID().toString();
            }

            // The start and end events bracket the submission only, not the completion of the
            // request.
            zzby startEvent = zzby.EVENT_NATIVE_API_ADSLOADER_REQUEST_START;
            zzel eventLogger = adsLoader.p;
            eventLogger.c(startEvent, requestId);

            E8.c_2 task = new E8.c_2(adsLoader, request, requestId, 4);
            zztb executor = adsLoader.o;
            // The request task runs on adsLoader.o; this method returns without waiting for it.
            adsLoader.b.a(task, executor);

            zzby endEvent = zzby.EVENT_NATIVE_API_ADSLOADER_REQUEST_END;
            eventLogger.c(endEvent, requestId);
        } catch (Throwable t) {
            // Any Throwable, checked or not, propagates to the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onAdViewGroupChanged(ViewGroup adGroup) {
        this.adContainer = adGroup;
    }

    @Override
    public final void stop() {
        // Ends the collectors' scope, drops pending items so their late results are ignored, and
        // forgets the container.
        Nh.A_2.h(scope, null);
        loadingAds = ig.v_2.a;
        adContainer = null;
    }

    @Override
    public final void setErrorListener(WaterfallErrorHandler errorHandler) {
        this.listener = errorHandler;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
