/*
 * Tracks one ad's runtime state: a state flow of its AdBreakProvider, a flow of its InternalAdItem
 * config, a load state and a cached resolved offset. updateOffset recomputes the offset through
 * AdOffsets only when the player duration it is given changes, then passes that duration to
 * AdBreakSchedule. getOffsetOr0 and AdItemComparator both read the offset through updateOffset.
 * setLoadState and setPlayed write their field first and then notify listeners kept in
 * copy-on-write sets, so a listener added during a notification is not seen by that pass.
 */
package ads.player;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import ads.model2.AdBreakProvider;
import ads.model2.InternalAdItem;
import ads.model.Ad;
import ads.model.AdConfig;
import app.util5.DetailUtils;
import ads.manager.AdsComponents;
import ads.manager.AdsLoaderManager;
import ads.manager.ImaAdController;
import ads.manager.ImaSessionHolder;
import ads.manager.IndexedValue;
import ads.manager.SessionMap;
import app.media2.MediaUtils;
import offsets.AdOffsets;
import source.config.SourceConfig;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdItem {
    public final AdHolder type;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;
    public final MutableStateFlow configFlow;
    /**
     * Same object as configFlow; updateOffset reads the current config from it.
     */
    public final MutableStateFlow configState;
    public final CopyOnWriteArraySet stateListeners;
    public final CopyOnWriteArraySet sessionHolders;
    public LoadState loadState;
    public Ad adMetadata;
    /**
     * lastOffset is the player duration last given to updateOffset and lastDuration the value
     * resolved for it; lastOffset starts null and lastDuration is resolved with a null duration,
     * so a first updateOffset(null) returns that value without recomputing.
     */
    public Double lastOffset;
    public Double lastDuration;
    public AdConfig adSource;
    public SourceConfig adError;
    public boolean isReady;
    public boolean isPaused;
    public boolean isPlayed;
    public int loadAttempts;

    public AdItem(InternalAdItem adItem, AdHolder type, AdBreakProvider initialState) {
        this.type = type;
        this.state = StateFlowKt.MutableStateFlow(initialState);
        this.stateFlow = FlowKt.asStateFlow(this.state);
        this.configFlow = StateFlowKt.MutableStateFlow(adItem);
        this.configState = this.configFlow;
        this.loadState = LoadState.NOT_LOADED;
        this.lastDuration = AdOffsets.resolve(adItem, null);
        this.stateListeners = new CopyOnWriteArraySet();
        this.sessionHolders = new CopyOnWriteArraySet();
    }

    public final double getOffsetOr0(double playerDuration) {
        Double durationMs = this.updateOffset(playerDuration);
        // A null from updateOffset becomes 0, so AdItemComparator sorts such ads as if they sat at
        // offset 0.
        return durationMs != null ? durationMs : 0;
    }

    public final Double updateOffset(Double playerDuration) {
        // Objects.equals treats two nulls as equal and compares boxed doubles by value, so a
        // second call with 30.0 after 30.0 returns the cached result and skips both resolve and
        // setBreakDuration.
        boolean changed = !java.util.Objects.equals(this.lastOffset, playerDuration);
        if (!changed) {
            return this.lastDuration;
        }
        this.lastOffset = playerDuration;
        this.lastDuration = AdOffsets.resolve((InternalAdItem) this.configState.getValue(), playerDuration);
        AdBreakSchedule.setBreakDuration(this, playerDuration);
        return this.lastDuration;
    }

    public final void updateConfig(AdBreakProvider config) {
        MutableStateFlow flow;
        Object current;
        // Retries until the state is swapped atomically.
        do {
            // The value read serves only as the expected value of compareAndSet, so config
            // replaces whatever value is current at the moment of the swap.
            flow = this.state;
            Object value = current = flow.getValue();
            AdBreakProvider previous = (AdBreakProvider) value;
        } while (!flow.compareAndSet(current, config));
    }

    public final void setLoadState(LoadState state) {
        // Setting the current state again notifies nobody.
        boolean changed = this.loadState != state;
        if (!changed) return;

        // The field is written before notifying, so listeners that read loadState see the new
        // state.
        this.loadState = state;
        Iterator iterator = this.stateListeners.iterator();

        while (iterator.hasNext()) {
            IndexedValue listener = (IndexedValue) iterator.next();
            // Listeners are tagged by index: 0 holds AdsComponents, 1 an AdScheduler, and any
            // other index a SendChannel that receives every new state.
            switch (listener.index) {
                case 0:
                    AdsComponents adsComponents = (AdsComponents) listener.value;
                    // AdsComponents react only to DESTROYED; continue moves on to the next
                    // listener.
                    if (state != LoadState.DESTROYED) {
                        continue;
                    }

                    SessionMap registry = adsComponents.registry;
                    // The session map is locked while this item's AdsManager is removed and
                    // destroyed, so a second remove finds nothing to destroy.
                    synchronized (registry) {
                        com.google.ads.interactivemedia.v3.api.AdsManager session = (com.google.ads.interactivemedia.v3.api.AdsManager) registry.sessions.remove(this);
                        if (session != null) {
                            session.destroy();
                        }
                    }

                    AdsLoaderManager adsGroup = adsComponents.adsGroup;
                    // The AdsLoader registered for this item is removed and released; when there
                    // is no entry nothing is released.
                    com.google.ads.interactivemedia.v3.api.AdsLoader loader = (com.google.ads.interactivemedia.v3.api.AdsLoader) adsGroup.listeners.remove(this);
                    if (loader != null) {
                        loader.release();
                    }
                    break;
                case 1:
                    AdScheduler scheduler = (AdScheduler) listener.value;
                    // ERROR removes this item from the scheduler; any other state does nothing for
                    // this listener.
                    if (state == LoadState.ERROR) {
                        scheduler.removeAd(this);
                    }
                    break;
                default:
                    ((SendChannel) listener.value).offer(state);
                    break;
            }
        }

    }

    public final void setPlayed(boolean played) {
        boolean changed = this.isPlayed != played;
        if (!changed) return;

        this.isPlayed = played;
        Iterator iterator = this.sessionHolders.iterator();

        while (true) {
            while (iterator.hasNext()) {
                ImaSessionHolder sessionHolder = (ImaSessionHolder) iterator.next();
                changed = this.isPlayed;
                ImaAdController session = sessionHolder.session;
                // When played becomes true, each holder's controller stops waiting for a break,
                // adds this item to imaAdsManagers and starts the next ad break; when it becomes
                // false only the field changes.
                if (changed) {
                    session.waitingForBreak = false;
                    session.imaAdsManagers.add(this);
                    session.playNextAdBreak();
                }
            }

            return;
        }
    }
}
