/*
 * Request body sent to the license server; every field defaults to null.
 */
package app.license

import kotlinx.serialization.Serializable

@Serializable
internal data class LicenseCallData(
    val domain: String? = null,
    val key: String? = null,
    val version: String? = null,
    val customData: String? = null,
) {
    /**
     * Fills version with a fixed string and leaves customData null.
     */
    constructor(domain: String?, key: String?) : this(domain, key, "3.153.0", null)
}
