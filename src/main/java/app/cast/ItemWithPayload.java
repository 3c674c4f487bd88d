/*
 * Holds a single Provider reference, fixed at construction.
 */
package app.cast;

import dagger.internal.Provider;


public final class ItemWithPayload
{
    public final Provider provider;
    
    public ItemWithPayload(final Provider provider) {
        this.provider = provider;
    }
}
