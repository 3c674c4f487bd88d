/*
 * Decoded license server reply. The JSON key analytics fills analyticsKey, and missing fields stay
 * null.
 */
package app.license

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LicenseCallResponse(
    var status: String? = null,
    var message: String? = null,
    @SerialName("analytics") var analyticsKey: String? = null,
)
