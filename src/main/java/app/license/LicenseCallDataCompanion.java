/*
 * Returns the shared LicenseCallDataSerializer singleton for LicenseCallData.
 */
package app.license;

import kotlinx.serialization.KSerializer;

public final class LicenseCallDataCompanion {
    public final KSerializer serializer() {
        return LicenseCallDataSerializer.INSTANCE;
    }
}
