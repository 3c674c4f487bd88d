/*
 * Turns ad errors into AdError events on the main-handler dispatcher, attaching the ad's current
 * config, converted for the player, when one is available.
 */
package ads.player;

import ads.model.AdConfig;
import ads.model2.InternalAdItem;
import app.playback.events.AdError;
import app.util4.MiscUtils;
import dispatch.MainHandlerDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AdErrorEventMapper implements AdErrorListener {
    public final MainHandlerDispatcher eventSink;

    public AdErrorEventMapper(MainHandlerDispatcher eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final void onAdError(AdItem ad, int errorCode, String message, AdConfig position) {
        MutableStateFlow stateFlow;
        // A null ad or a null configState gives a null item, so the event is still sent, with no
        // ad config.
        InternalAdItem item = ad == null || (stateFlow = ad.configState) == null ? null : (InternalAdItem) stateFlow.getValue();
        eventSink.dispatchEvent(new AdError(item == null ? null : MiscUtils.toPlayerAdConfig(item), errorCode, message, position));
    }
}
