/*
 * License result carrying the provided key; getLicenseKey returns this key only while the license
 * state holds a LicenseProvided, and equality depends on the key alone.
 */
package app.license2

class LicenseProvided(val licenseKey: String) : LicenseResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LicenseProvided) {
            return false
        }
        if (licenseKey != other.licenseKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = licenseKey.hashCode()

    override fun toString(): String = "Provided(licenseKey=$licenseKey)"
}
