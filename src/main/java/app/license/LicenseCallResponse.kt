package app.license

import kotlinx.serialization.Serializable

@Serializable
internal data class LicenseCallResponse(
    var status: String? = null,
    var message: String? = null,
    var analyticsKey: String? = null,
)
