/*
 * Returns the shared ChapterFrameSurrogateSerializer singleton as this type's serializer.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class ChapterFrameSurrogateCompanion {
    public final KSerializer serializer() {
        return ChapterFrameSurrogateSerializer.INSTANCE;
    }
}
