/*
 * Returns the shared serializer for the multi-source ad item surrogate.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class MultiSourceAdItemCompanion {
    public final KSerializer serializer() {
        return MultiSourceAdItemSerializer.INSTANCE;
    }
}
