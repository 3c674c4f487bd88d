/*
 * An action carrying a new remote connection state, which the reducer stores unchanged. Equality
 * compares the two states by identity; hashCode dereferences the field, so an instance built with
 * null throws there.
 */
package app.playback;

import connection.ConnectionState;

public final class SetRemoteConnection extends PlayerAction {
    public final ConnectionState remoteConnection;

    public SetRemoteConnection(ConnectionState remoteConnection) {
        this.remoteConnection = remoteConnection;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetRemoteConnection)) {
            return false;
        }
        return this.remoteConnection == ((SetRemoteConnection) obj).remoteConnection;
    }

    public int hashCode() {
        return this.remoteConnection.hashCode();
    }

    public String toString() {
        return "SetRemoteConnection(remoteConnection=" + this.remoteConnection + ")";
    }
}
