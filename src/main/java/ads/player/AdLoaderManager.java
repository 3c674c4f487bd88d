/*
 * Sends AdItem loads to per-holder AdLoader instances and chains their failures through a shared
 * WaterfallErrorHandler. The constructor hands that handler to every loader. A failure therefore
 * retries the ad's next source through loadAd before any outer listener sees it. Start and stop go
 * to all loaders, and ad view group changes reach only the loaders that implement
 * AdViewGroupListener.
 */
package ads.player;

import ads.model2.Ima;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import android.view.ViewGroup;
import dispatch.MainHandlerDispatcher;
import kotlin.collections.CollectionsKt;
import player.util.PlaybackStates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Routes AdItem load requests to different AdLoaders depending on the Ad's holder. */
public final class AdLoaderManager implements AdLoader, AdViewGroupListener {
    /**
     * Outer listener that receives only final failures; stop clears it, so errors raised after
     * stop are not forwarded.
     */
    public AdErrorListener errorListener;
    public final java.util.Map loaders;
    public final MainHandlerDispatcher eventSink;
    public final ArrayList listeners;
    public final WaterfallErrorHandler errorHandler;

    public AdLoaderManager(java.util.Map loaders, MainHandlerDispatcher eventSink) {
        this.loaders = loaders;
        this.eventSink = eventSink;

        // Only keep loaders that listen to the ad view group change event
        Collection viewListeners = loaders.values();
        ArrayList destination = new ArrayList();
        Iterator iterator = viewListeners.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof AdViewGroupListener) {
                destination.add(next);
            }
        }
        listeners = destination;

        errorHandler = new WaterfallErrorHandler(this);
        // Every loader reports to the same handler, which points back to this manager to retry
        // loads.
        for (AdLoader handler : (Iterable<AdLoader>) loaders.values()) {
            handler.setErrorListener(errorHandler);
        }
    }

    @Override
    public final void start() {
        for (AdLoader loader : (Iterable<AdLoader>) loaders.values()) {
            loader.start();
        }
    }

    @Override
    public final void loadAd(AdItem ad) {
        InternalAdItem config = (InternalAdItem) ad.configState.getValue();
        // loadAttempts indexes the source being tried; the error handler raises it only while a
        // later source exists.
        Object value = config.sources.get(ad.loadAttempts);
        boolean loadWithBitmovin = false;
        Ima ima = value instanceof Ima ? (Ima) value : null;
        if (ima != null && ima.loadWithBitmovin) {
            loadWithBitmovin = true;
        }
        // IMA sources flagged to load with Bitmovin are routed to the Bitmovin loader
        AdHolder key = loadWithBitmovin ? AdHolder.Bitmovin : ad.type;
        // For example, an IMA item whose current source has loadWithBitmovin set is looked up
        // under Bitmovin; any other item is looked up under its own type.
        AdLoader loader = (AdLoader) loaders.get(key);
        if (loader == null) {
            StringBuilder s = new StringBuilder("No ad loader registered for ad type ");
            LabeledItem source = (LabeledItem) CollectionsKt.firstOrNull(((InternalAdItem) ad.configState.getValue()).sources);
            // Code 1301 goes through the waterfall handler like a loader failure, so a missing
            // loader still lets later sources be tried. The message names the type of the first
            // source.
            errorHandler.onAdError(ad, 1301, s.append(source == null ? null : PlaybackStates.getSourceType(source)).toString(), ad.adSource);
            return;
        }
        loader.loadAd(ad);
    }

    @Override
    public final void stop() {
        for (AdLoader loader : (Iterable<AdLoader>) loaders.values()) {
            loader.stop();
        }
        this.errorListener = null;
    }

    @Override
    public final void setErrorListener(WaterfallErrorHandler listener) {
        errorListener = listener;
    }

    @Override
    public final void onAdViewGroupChanged(ViewGroup viewGroup) {
        for (AdViewGroupListener listener : (ArrayList<AdViewGroupListener>) listeners) {
            listener.onAdViewGroupChanged(viewGroup);
        }
    }
}
