/*
 * Keeps the schedule of ad items as an immutable sorted list in a MutableStateFlow, exposed
 * read-only through scope. Adding or removing an item also attaches or detaches this scheduler's
 * listener on that item. Each addition is announced with a running count.
 */
package ads.player;

import ads.manager.IndexedValue;
import app.playback.events.AdScheduledEvent;
import dispatch.MainHandlerDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

public final class AdScheduler {
    public int adCounter;
    public final MainHandlerDispatcher eventSink;
    public final AdItemComparator state;
    /**
     * Wrapper around this scheduler with index 1, added to the listeners of each scheduled ad.
     */
    public final IndexedValue listener;
    public final MutableStateFlow stateFlow;
    public final StateFlow scope;

    public AdScheduler(MainHandlerDispatcher eventSink) {
        this.eventSink = eventSink;

        AdItemComparator comparator = new AdItemComparator();
        comparator.referenceOffset = -1.0;
        this.state = comparator;

        listener = new IndexedValue(1, this);

        stateFlow = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        scope = FlowKt.asStateFlow(stateFlow);
    }

    /** Adds the ad to the schedule, kept sorted by the comparator, and reports it. */
    public final void addAd(AdItem ad) {
        ad.stateListeners.add(listener);

        MutableStateFlow stateFlow;
        Object value;
        do {
            stateFlow = this.stateFlow;
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, CollectionsKt.sortedWith(CollectionsKt.plus((List) value, ad), state)));
        // The counter rises with every add and removeAd never lowers it, so the event carries the
        // total added so far, starting at 1.
        eventSink.dispatchEvent(new AdScheduledEvent(++adCounter));
    }

    /** Removes the ad from the schedule. */
    public final void removeAd(AdItem ad) {
        ad.stateListeners.remove(listener);

        MutableStateFlow stateFlow;
        Object value;
        do {
            stateFlow = this.stateFlow;
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, CollectionsKt.minus((List) value, ad)));
    }
}
