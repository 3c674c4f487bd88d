/*
 * Companion-style accessor through which callers obtain the one shared serializer for
 * SourceAdaptationConfig values.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SourceAdaptationCompanion {
    /**
     * Returns the shared SourceAdaptationConfigSerializer.INSTANCE.
     */
    public final KSerializer serializer() {
        return SourceAdaptationConfigSerializer.INSTANCE;
    }
}
