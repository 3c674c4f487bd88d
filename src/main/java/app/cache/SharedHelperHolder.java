/*
 * Holds one ByteArrayPool, fixed at construction, in a public field.
 */
package app.cache;

import media.session.ByteArrayPool;

public final class SharedHelperHolder {
    public final ByteArrayPool helper;

    public SharedHelperHolder(ByteArrayPool helper) {
        this.helper = helper;
    }
}
