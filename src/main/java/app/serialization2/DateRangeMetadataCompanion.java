/*
 * Gives callers the single shared serializer for the date range metadata surrogate.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class DateRangeMetadataCompanion {
    public final KSerializer serializer() {
        return DateRangeMetadataSerializer2.INSTANCE;
    }
}
