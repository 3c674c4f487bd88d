package app.sync;

import connection.ConnectionState;

// Maps ConnectionState ordinals to the case numbers used when switching over a state.
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$connection$ConnectionState;

    static {
        // Needs at least four ConnectionState constants. Any constant past ordinal 3 keeps 0 and
        // reaches a switch's default branch.
        int[] map = new int[ConnectionState.values().length];
        map[ConnectionState.Disconnected.ordinal()] = 1;
        map[ConnectionState.Connected.ordinal()] = 2;
        map[ConnectionState.Connecting.ordinal()] = 3;
        map[ConnectionState.Disconnecting.ordinal()] = 4;
        $SwitchMap$connection$ConnectionState = map;
    }
}
