/*
 * Builds, once at class load, the array ConnectionCollector indexes by ConnectionState ordinal,
 * sized to the number of enum constants. Slots that are not written stay 0, and no case in the
 * collector handles 0.
 */
package ads.coroutines;

import connection.ConnectionState;

// Maps ConnectionState ordinals to the branches taken by ConnectionCollector.
public abstract class ConnectionStateMap {
    public static final int[] $SwitchMap$app$volume$ConnectionState;

    static {
        int[] is = new int[ConnectionState.values().length];
        try {
            ConnectionState state = ConnectionState.Disconnected;
            // Each store sits in its own try, so a NoSuchFieldError from the enum constant lookup
            // skips only that slot.
            is[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState state = ConnectionState.Disconnected;
            is[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$volume$ConnectionState = is;
    }
}
