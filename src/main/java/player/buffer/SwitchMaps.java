/*
 * Builds two static int arrays, sized by the BufferDirection and MediaType enums, once at class
 * load. Each filled slot gets case number 1 or 2 at a fixed index. A NoSuchFieldError is caught so
 * that a missing enum constant leaves its slot at 0.
 */
package player.buffer;

import app.buffer.BufferDirection;
import media.model.MediaType;

// Ordinal lookup tables for switches over BufferDirection and MediaType.
public abstract class SwitchMaps {
    public static final int[] directionMapping;
    public static final int[] mediaTypeMapping;

    static {
        // The length follows the enum's constant count, so writes to indices 0 and 1 need at least
        // two constants.
        int[] directions = new int[BufferDirection.values().length];
        try {
            BufferDirection direction = BufferDirection.ForwardDuration;
            directions[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BufferDirection direction = BufferDirection.ForwardDuration;
            directions[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        directionMapping = directions;
        // Unfilled slots stay 0, which matches no case number.
        int[] mediaTypes = new int[MediaType.values().length];
        try {
            MediaType mediaType = MediaType.Audio;
            mediaTypes[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            MediaType mediaType = MediaType.Audio;
            mediaTypes[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        mediaTypeMapping = mediaTypes;
    }
}
