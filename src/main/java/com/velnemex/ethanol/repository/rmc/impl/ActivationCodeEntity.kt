/*
 * Moshi model for a device-code response, mapping snake_case keys such as device_code and
 * verification_uri_complete to camelCase properties. interval has no @Json name, so it is read
 * under its own name.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivationCodeEntity(
    @Json(name = "device_code") val deviceCode: String,
    @Json(name = "user_code") val userCode: String,
    @Json(name = "verification_uri") val verificationUri: String,
    @Json(name = "verification_uri_complete") val verificationUriComplete: String,
    @Json(name = "expires_in") val expiresIn: Int,
    val interval: Int
)
