/*
 * Network state for having no connection, with a shared INSTANCE. Any NotConnected equals any
 * other and hashes to the class's hash.
 */
package network2;

public final class NotConnected extends NetworkState {
    public static final NotConnected INSTANCE = new NotConnected();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NotConnected;
    }

    @Override
    public final int hashCode() {
        return NotConnected.class.hashCode();
    }

    @Override
    public final String toString() {
        return "{NotConnected}";
    }
}
