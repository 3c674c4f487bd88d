/*
 * Builds a lookup table from TrackingEventType ordinal to a 1-based case number, so that a switch
 * over the enum can branch on small fixed integers. The table has one slot per enum constant.
 */
package app.ads;

import vast.DeliveryMode;
import vast.TrackingEventType;

public abstract class WhenMappings {
    /**
     * Ordinals 0 to 25 each get a case number from 1 to 26. Any higher ordinal stays 0, which
     * matches no case number.
     */
    public static final int[] $SwitchMap$app$vast$model$VastEventType;

    static {
        // Indices are written as literal ordinals, so the enum must have at least 26 constants.
        // With fewer, ArrayIndexOutOfBoundsException escapes the NoSuchFieldError handlers and
        // class initialization fails.
        int[] mapping = new int[TrackingEventType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow this write order, not ordinal order. Ordinals 10 to 17 take cases 9
        // to 16, and ordinals 8 and 9, written later, take 17 and 18. Reordering the enum
        // constants changes which event lands on which case.
        try {
            mapping[10] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[12] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[13] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[15] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[16] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[17] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[8] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[9] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[25] = 26;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$vast$model$VastEventType = mapping;
        int[] deliveryMapping = new int[DeliveryMode.values().length];
        try {
            deliveryMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deliveryMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
