/*
 * Network state for a link that is up but has no internet, carrying its connection type and
 * strength.
 */
package network2;

import java.util.Objects;

public final class ConnectedNoInternet extends NetworkState {
    public final int strength;
    public final ConnectionType type;

    public ConnectedNoInternet(ConnectionType connectionType, int i) {
        this.type = connectionType;
        this.strength = i;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashing use strength alone, so type never tells two instances apart; a
        // Connected with the same strength is still unequal.
        return (obj instanceof ConnectedNoInternet) && ((ConnectedNoInternet) obj).strength == this.strength;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(ConnectedNoInternet.class, Integer.valueOf(this.strength));
    }

    @Override
    public final String toString() {
        return "{ConnectedNoInternet: type: " + this.type + ", strength: " + this.strength + "}";
    }
}
