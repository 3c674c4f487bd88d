/*
 * Forwards ad quartile progress to a dispatcher as an AdQuartileEvent. This happens only while the
 * shared SpanSerializer's state is an AdState with an ad holder; otherwise the quartile is
 * dropped.
 */
package app.ads;

import ads.model.AdQuartile;

import ads.player.PlaybackListener;

import app.core.SpanSerializer;
import app.playback.events.AdQuartileEvent;
import app.selection.EventDispatcher;

import dispatch.MainHandlerDispatcher;

public final class ProgressObserver implements PlaybackListener {
    public final SpanSerializer serializer;

    public ProgressObserver(SpanSerializer spanSerializer) {
        this.serializer = spanSerializer;
    }

    @Override
    public final void onProgress(AdQuartile adQuartile) {
        AdBreakItem adBreakItem;
        SpanSerializer spanSerializer = this.serializer;
        // state is cast to AdState, so any other non-null type throws ClassCastException. A null
        // state or a null adHolder skips dispatch.
        AdState adState = (AdState) spanSerializer.state;
        if (adState != null) {
            adBreakItem = adState.adHolder;
        } else {
            adBreakItem = null;
        }
        if (adBreakItem != null) {
            AdQuartileEvent adQuartileEvent = new AdQuartileEvent(adQuartile);
            // payload must be a MainHandlerDispatcher, and getClass throws NullPointerException if
            // it is null.
            EventDispatcher eventDispatcher = (MainHandlerDispatcher) spanSerializer.payload;
            eventDispatcher.getClass();
            eventDispatcher.dispatchEvent(adQuartileEvent);
        }
    }
}
