/*
 * Holds a table from ForceReuseVideoCodecReason ordinals to 1-based case numbers, filled once when
 * the class loads, so that a switch over the enum can branch on an int.
 */
package media.video;

import media.config.ForceReuseVideoCodecReason;

public abstract class CodecTypeSwitchMap {

    public static final int[] $SwitchMap$media$config$ForceReuseVideoCodecReason;

    // Maps each reason's ordinal to its switch case label.
    static {
        // Sized by the enum's constant count. Any slot left unassigned keeps the value 0, which no
        // case uses.
        int[] mapping = new int[ForceReuseVideoCodecReason.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$media$config$ForceReuseVideoCodecReason = mapping;
    }
}
