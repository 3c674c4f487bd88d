/*
 * Returns the shared MediaInfoCustomDataSerializer singleton as this type's serializer.
 */
package app.casting.caf;

import kotlinx.serialization.KSerializer;

public final class MediaInfoCustomDataCompanion {
    public final KSerializer serializer() {
        return MediaInfoCustomDataSerializer.INSTANCE;
    }
}
