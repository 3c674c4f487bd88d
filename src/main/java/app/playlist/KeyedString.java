package app.playlist;

import androidx.media3.common.util.Util;

/**
 * Immutable holder for one string; its field key FIELD_VALUE is "0".
 */
public final class KeyedString {
    public static final String FIELD_VALUE;

    public final String value;

    static {
        // Reading the field runs the Util class initializer.
        String info = Util.DEVICE_DEBUG_INFO;
        // Field keys are the indices written in base 36.
        FIELD_VALUE = Integer.toString(0, 36);
    }

    public KeyedString(String str) {
        this.value = str;
    }
}
