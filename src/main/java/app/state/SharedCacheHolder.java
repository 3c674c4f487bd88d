/*
 * Holds one static CacheStore that every user shares, built once when the class is first
 * initialized.
 */
package app.state;

import store.CacheStore;

import app.dto.serializers.ProviderSwitch;

public abstract class SharedCacheHolder {
    public static final CacheStore cache;

    static {
        cache = new CacheStore(new ProviderSwitch(9));
    }
}
