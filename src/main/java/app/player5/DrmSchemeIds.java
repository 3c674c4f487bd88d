/*
 * Holds a single constant UUID, DRM_SCHEME_UUID, built from two fixed long halves.
 */
package app.player5;

import java.util.UUID;

public abstract class DrmSchemeIds {
    public static final UUID DRM_SCHEME_UUID = new UUID(-5930083867628189075L, -7670962396607644779L);
}
