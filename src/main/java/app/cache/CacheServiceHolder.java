/*
 * Immutable wrapper around one CastProviderHolder, whose contextProvider CacheSourceProvider reads
 * to get a Context.
 */
package app.cache;

import app.cast.CastProviderHolder;

public final class CacheServiceHolder {

    public final CastProviderHolder service;

    public CacheServiceHolder(CastProviderHolder service) {
        this.service = service;
    }
}
