/*
 * Returns the shared TextInformationFrameSurrogateSerializer instance to callers of serializer().
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class TextInformationFrameSurrogateCompanion {
    public final KSerializer serializer() {
        return TextInformationFrameSurrogateSerializer.INSTANCE;
    }
}
