/*
 * Denied lookup result carrying an optional message; equality, hashing and the text form all
 * depend on that message alone.
 */
package app.license2

import common.LicenseStatusLookupResult2

class LicenseDenied(val message: String?) : LicenseStatusLookupResult2() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LicenseDenied) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    /**
     * A null message hashes to 0, which matches equals treating two null messages as equal.
     */
    override fun hashCode(): Int = message?.hashCode() ?: 0

    override fun toString(): String = "Denied(message=$message)"
}
