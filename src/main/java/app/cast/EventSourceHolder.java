package app.cast;

import app.providers.ProviderWrapper;

/**
 * Holds the wrapper fixed at construction: the cast media loader reads its eventSource.value as the
 * EmptyMarker provider (the cast config that CastModuleFactory kind 0 reads from its module).
 */
public final class EventSourceHolder {
    public final ProviderWrapper eventSource;

    public EventSourceHolder(ProviderWrapper eventSource) {
        super();
        this.eventSource = eventSource;
    }
}
