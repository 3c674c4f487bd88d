package app.cast;

import dagger.internal.Provider;

/**
 * Holds the provider of the application context that the cache data sources and the cast parts
 * are built with.
 */
public final class CastProviderHolder {
    public final Provider contextProvider;

    public CastProviderHolder(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
