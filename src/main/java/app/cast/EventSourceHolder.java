package app.cast;

import app.playback.events.EventSource;

/**
 * Holds one EventSource that is fixed at construction.
 */
public final class EventSourceHolder {
    public final EventSource eventSource;

    public EventSourceHolder(EventSource eventSource) {
        super();
        this.eventSource = eventSource;
    }
}
