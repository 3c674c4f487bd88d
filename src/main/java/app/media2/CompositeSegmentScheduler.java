/*
 * Drives a list of SegmentSchedulers as one by forwarding every call to each child, in list order.
 */
package app.media2;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

public final class CompositeSegmentScheduler implements SegmentScheduler {
    /**
     * The list is kept as passed, not copied, so later changes to it affect every call; an element
     * that isn't a SegmentScheduler throws ClassCastException when it is reached.
     */
    public final List schedulers;

    public CompositeSegmentScheduler(List list) {
        this.schedulers = list;
    }

    /**
     * Every child gets the same listener, so that one listener hears from whichever child fires.
     */
    @Override
    public final void setListener(Function2 callableAdapter) {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).setListener(callableAdapter);
        }
    }

    @Override
    public final void resume() {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).resume();
        }
    }

    @Override
    public final void pause() {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).pause();
        }
    }

    /**
     * Each child receives the same position; an exception from one child ends the loop, so the
     * children after it miss that call.
     */
    @Override
    public final void onPosition(long j) {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).onPosition(j);
        }
    }

    @Override
    public final void onSeek(long j) {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).onSeek(j);
        }
    }

    @Override
    public final void reset() {
        Iterator it = this.schedulers.iterator();
        while (it.hasNext()) {
            ((SegmentScheduler) it.next()).reset();
        }
    }
}
