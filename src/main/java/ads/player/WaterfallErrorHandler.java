/*
 * Source waterfalling for AdLoaderManager: a failed ad moves to its next source and is reloaded,
 * and only the last failure reaches the manager's outer listener.
 */
package ads.player;

import ads.model.AdConfig;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import app.playback.events.AdDiscardedEvent;
import app.warnings.WarningCode;

public final class WaterfallErrorHandler implements AdErrorListener {
    public final AdLoaderManager manager;

    public WaterfallErrorHandler(AdLoaderManager m) {
        manager = m;
    }

    @Override
    public final void onAdError(AdItem ad, int errorCode, String message, AdConfig position) {
        // Try the next ad source before reporting the error
        if (ad != null && ad.loadAttempts < ((InternalAdItem) ad.configState.getValue()).sources.size() - 1) {
            ad.loadAttempts++;
            String waterfall = "Failed to load ad, try waterfalling: "
                    + ((LabeledItem) ((InternalAdItem) ad.configState.getValue()).sources.get(ad.loadAttempts)).toString();
            manager.eventSink.dispatchEvent(new AdDiscardedEvent(WarningCode.AdvertisingGeneral, waterfall));
            // Reset to NOT_LOADED before the retry goes back through the manager's routing for the
            // new source.
            ad.setLoadState(LoadState.NOT_LOADED);
            manager.loadAd(ad);
            return;
        }
        if (ad != null) {
            // A null ad skips the state change, but the error is still forwarded.
            ad.setLoadState(LoadState.ERROR);
        }
        AdErrorListener listener = manager.errorListener;
        if (listener != null) {
            listener.onAdError(ad, errorCode, message, position);
        }
    }
}
