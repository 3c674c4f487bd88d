/*
 * Network state for an active connection, holding a connection type and a signal strength.
 */
package network2;

import java.util.Objects;

public final class Connected extends NetworkState {
    public final int strength;
    public final ConnectionType type;

    public Connected(ConnectionType connectionType, int i) {
        this.type = connectionType;
        this.strength = i;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only strength takes part in equality, so two connections of different types with the
        // same strength are equal; hashCode follows the same rule.
        return (obj instanceof Connected) && ((Connected) obj).strength == this.strength;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Connected.class, Integer.valueOf(this.strength));
    }

    @Override
    public final String toString() {
        return "{Connected: type: " + this.type + ", strength: " + this.strength + "}";
    }
}
