/*
 * Holds the license key of an authenticated LicenseStatus and gives it value semantics, so two
 * instances with the same key are equal and hash alike.
 */
package app.license2

class LicenseAuthenticated(val licenseKey: String) : LicenseStatus {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LicenseAuthenticated) {
            return false
        }
        if (licenseKey != other.licenseKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = licenseKey.hashCode()

    override fun toString(): String = "Authenticated(licenseKey=$licenseKey)"
}
