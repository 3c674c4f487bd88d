/*
 * Returns the shared LicenseCallResponseSerializer singleton for LicenseCallResponse.
 */
package app.license;

import kotlinx.serialization.KSerializer;

public final class LicenseCallResponseCompanion {
    public final KSerializer serializer() {
        return LicenseCallResponseSerializer.INSTANCE;
    }
}
