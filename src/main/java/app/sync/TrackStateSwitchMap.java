package app.sync;

import connection.ConnectionState;

// Maps ConnectionState ordinals to the case numbers used when switching over a state.
public abstract class TrackStateSwitchMap {
    public static final int[] $SwitchMap$connection$ConnectionState;

    static {
        // Needs at least four ConnectionState constants. Any constant past ordinal 3 keeps 0 and
        // reaches a switch's default branch.
        int[] map = new int[ConnectionState.values().length];
        map[3] = 1;
        map[0] = 2;
        map[1] = 3;
        map[2] = 4;
        $SwitchMap$connection$ConnectionState = map;
    }
}
