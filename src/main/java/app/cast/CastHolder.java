/*
 * Holds one ItemWithPayload reference, set once at construction.
 */
package app.cast;

public final class CastHolder {
    public final ItemWithPayload provider;

    public CastHolder(final ItemWithPayload provider) {
        this.provider = provider;
    }
}
