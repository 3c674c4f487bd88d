/*
 * Granted lookup result that pairs the license key with an optional feature configuration; two
 * results are equal only when both the key and the configuration are equal.
 */
package app.license2

import app.dto.serializers.FeatureConfigContainer
import common.LicenseStatusLookupResult2

class LicenseGranted(val licenseKey: String, val featureConfigContainer: FeatureConfigContainer?) :
    LicenseStatusLookupResult2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LicenseGranted) {
            return false
        }
        if (licenseKey != other.licenseKey) {
            return false
        }
        if (featureConfigContainer != other.featureConfigContainer) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = licenseKey.hashCode()
        // Combines the key hash with the configuration hash, or 0 when the configuration is null,
        // by the multiply-by-31 step, so equal results hash alike.
        result = 31 * result + (featureConfigContainer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Granted(licenseKey=$licenseKey, featureConfigContainer=$featureConfigContainer)"
}
