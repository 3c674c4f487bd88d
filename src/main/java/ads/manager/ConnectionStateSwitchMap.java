/*
 * Builds a table once at class load, indexed by ConnectionState ordinal: ordinal 2 maps to case 1,
 * ordinal 3 maps to case 2, and every other ordinal stays 0. A NoSuchFieldError leaves that entry
 * at 0.
 */
package ads.manager;

import connection.ConnectionState;

// Ordinal lookup table for switches over the connection state
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$f9$a;

    static {
        int[] ordinals = new int[ConnectionState.values().length];

        try {
            ConnectionState state = ConnectionState.Disconnected;
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ConnectionState state = ConnectionState.Disconnected;
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$f9$a = ordinals;
    }
}
