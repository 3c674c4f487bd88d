/*
 * Unwraps the "AuthenticationResult" JSON object for Moshi.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing or null "AuthenticationResult" key makes the generated adapter fail parsing.
 */
@JsonClass(generateAdapter = true)
internal data class AuthenticationResultEntity(
    @Json(name = "AuthenticationResult") val authResult: AuthResultEntity
)
