/*
 * Holds one licence server URL, read from the required license_server_url key.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DrmProviderEntity(
    @Json(name = "license_server_url")
    val licenceServerUrl: String
)
