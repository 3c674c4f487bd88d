/*
 * Holds ads that may be loaded again and hands them back to the scheduler when scheduleDueAds
 * accepts them. Only ads of type Bitmovin or Interstitial that are not discarded after playback
 * are queued, and they are kept in insertion order.
 */
package ads.player;

import ads.model2.InternalAdItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AdRequestQueue {
    public final LinkedHashSet pendingAds = new LinkedHashSet();
    public final AdScheduler adSink;

    public AdRequestQueue(AdScheduler adSink) {
        this.adSink = adSink;
    }

    public final void scheduleDueAds(Double offset, double windowSize) {
        // Accepted ads are collected first and removed after the loop, because removing from the
        // LinkedHashSet while iterating it would throw ConcurrentModificationException.
        ArrayList acceptedAds = new ArrayList();

        for (Object element : this.pendingAds) {
            AdItem ad = (AdItem) element;
            Double maybeDelay = ad.updateOffset(offset);
            // An ad whose offset resolves to null stays queued.
            if (maybeDelay == null) continue;
            double delay = maybeDelay;
            LoadState loadState = ad.loadState;
            // Only failed or reschedulable ads whose offset has reached the window are taken again.
            if (loadState != LoadState.ERROR && loadState != LoadState.READY_FOR_RESCHEDULING || !(delay >= windowSize)) {
                continue;
            }

            acceptedAds.add(element);
        }

        this.pendingAds.removeAll(acceptedAds);

        for (Object element : (Iterable) acceptedAds) {
            AdItem ad = (AdItem) element;
            // The load state is reset before addAd, so listeners see NOT_LOADED before the ad is
            // rescheduled.
            ad.setLoadState(LoadState.NOT_LOADED);
            this.adSink.addAd(ad);
        }
    }

    public final void enqueueAd(AdItem ad) {
        boolean checkList = !((InternalAdItem) ad.configState.getValue()).discardAfterPlayback && (ad.type == AdHolder.Bitmovin || ad.type == AdHolder.Interstitial);
        if (!checkList) return;

        // The set ignores an ad that is already queued.
        this.pendingAds.add(ad);
    }
}
