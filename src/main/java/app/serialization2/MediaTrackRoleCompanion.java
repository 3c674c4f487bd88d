/*
 * Returns the shared MediaTrackRoleSerializer instance as MediaTrackRole's serializer.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;


public final class MediaTrackRoleCompanion {
    public final KSerializer serializer() {
        return MediaTrackRoleSerializer.INSTANCE;
    }
}
