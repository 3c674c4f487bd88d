/*
 * Holds a JSON response with a status, three tokens and an error code.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so absent keys still parse.
 */
@JsonClass(generateAdapter = true)
internal data class ConsumeCodeEntity(
    val status: String? = null,
    @Json(name = "access_token")
    val accessToken: String? = null,
    @Json(name = "refresh_token")
    val refreshToken: String? = null,
    @Json(name = "id_token")
    val idToken: String? = null,
    @Json(name = "error_code")
    val errorCode: String? = null
)
