/*
 * Fans playback commands out to a map of GalveZo players keyed by ad holder type. Lifecycle and
 * transport calls (start, stop, release, play, pause) go to every player. loadAd and onAdLoaded go
 * only to the player registered for the ad's type. Playing state and duration are read from
 * whichever player reports that it is playing, and view group changes reach only players that are
 * also AdViewGroupListeners.
 */
package ads.player;

import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import android.view.ViewGroup;
import app.playback.events.AdDiscardedEvent;
import dispatch.MainHandlerDispatcher;
import app.warnings.WarningCode;
import kotlin.collections.CollectionsKt;
import player.util.PlaybackStates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class AdPlayerComposite implements GalveZo, AdViewGroupListener {
    public final MainHandlerDispatcher eventSink;
    public final java.util.Map players;
    public final ArrayList views;

    public AdPlayerComposite(java.util.Map registry, MainHandlerDispatcher eventSink) {
        this.players = registry;
        this.eventSink = eventSink;

        // Copy players that implement AdViewGroupListener to a separate collection
        Collection views = registry.values();
        // The filtered list is a snapshot taken at construction, so players put into the map later
        // get no view group changes.
        ArrayList destination = new ArrayList();
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (element instanceof AdViewGroupListener) {
                destination.add(element);
            }
        }
        this.views = destination;
    }

    @Override
    public final void onStart() {
        Iterator iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ((GalveZo) iterator.next()).onStart();
        }
    }

    @Override
    public final void onAdLoaded(AdItem ad) {
        // An ad whose type has no player is ignored without notice here, unlike loadAd, which
        // reports it.
        GalveZo player = (GalveZo) players.get(ad.type);
        if (player != null) {
            player.onAdLoaded(ad);
        }
    }

    @Override
    public final void onStop() {
        Iterator iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ((GalveZo) iterator.next()).onStop();
        }
    }

    @Override
    public final void release() {
        Iterator iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ((GalveZo) iterator.next()).release();
        }
    }

    @Override
    public final boolean isPlaying() {
        // True as soon as any player is playing; an empty map gives false.
        Collection elements = players.values();
        if (!elements.isEmpty()) {
            for (Object element : elements) {
                if (((GalveZo) element).isPlaying()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final double getDuration() {
        // Takes the first playing player in the map's iteration order; when none is playing the
        // result is -1.0.
        Iterable elements = players.values();
        Iterator iterator = elements.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            Object element = iterator.next();
            if (((GalveZo) element).isPlaying()) {
                found = element;
                break;
            }
        }
        GalveZo player = (GalveZo) found;
        return player != null ? player.getDuration() : -1.0;
    }

    @Override
    public final void loadAd(AdItem ad) {
        GalveZo player = (GalveZo) players.get(ad.type);
        if (player == null) {
            LabeledItem source = (LabeledItem) CollectionsKt.firstOrNull(((InternalAdItem) ad.configState.getValue()).sources);
            String message = "No ad player registered for ad type" + (source != null ? PlaybackStates.getSourceType(source) : null);
            // A missing player is reported as a general advertising warning through
            // AdDiscardedEvent, not as an error, and the ad is not loaded.
            eventSink.dispatchEvent(new AdDiscardedEvent(WarningCode.AdvertisingGeneral, message));
        } else {
            player.loadAd(ad);
        }
    }

    @Override
    public final void pause() {
        Iterator iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ((GalveZo) iterator.next()).pause();
        }
    }

    @Override
    public final void play() {
        Iterator iterator = players.values().iterator();
        while (iterator.hasNext()) {
            ((GalveZo) iterator.next()).play();
        }
    }

    @Override
    public final void onAdViewGroupChanged(ViewGroup viewGroup) {
        for (AdViewGroupListener next : (ArrayList<AdViewGroupListener>) views) {
            next.onAdViewGroupChanged(viewGroup);
        }
    }
}
