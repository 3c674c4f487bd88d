/*
 * Supplies the shared serializer instance for the URL link frame surrogate.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class UrlLinkFrameCompanion {
    public final KSerializer serializer() {
        return UrlLinkFrameSerializer2.INSTANCE;
    }
}
