/*
 * Moshi model mapping capitalized JSON keys such as AccessToken, IdToken and ExpiresIn to three
 * token strings and an integer expiresIn.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResultEntity(
    @Json(name = "AccessToken") val accessToken: String,
    @Json(name = "RefreshToken") val refreshToken: String,
    @Json(name = "IdToken") val idToken: String,
    @Json(name = "ExpiresIn") val expiresIn: Int
)
