/*
 * Builds a table indexed by ConnectionState ordinal that holds the case number for each constant:
 * ordinal 0→1, 3→2, 1→3, 2→4. Every write sits in its own try that swallows NoSuchFieldError.
 */
package app.ads.flow;

import connection.ConnectionState;

/**
 * Switch table mapping {@link ConnectionState} ordinals to case numbers.
 */
public abstract class ConnectionStateMap {
    public static final int[] $SwitchMap$connection$ConnectionState;

    static {
        // Sized to the number of constants, so any slot that is not written stays 0, which is the
        // value for no case.
        int[] map = new int[ConnectionState.values().length];
        try {
            ConnectionState state = ConnectionState.Disconnected;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot has been written.
        $SwitchMap$connection$ConnectionState = map;
    }
}
