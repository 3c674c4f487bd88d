/*
 * Returns the shared CafDrmConfigSerializer singleton as this type's serializer.
 */
package app.casting.caf;

import kotlinx.serialization.KSerializer;

public final class CafDrmConfigCompanion {
    public final KSerializer serializer() {
        return CafDrmConfigSerializer.INSTANCE;
    }
}
