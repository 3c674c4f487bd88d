/*
 * Moshi model that binds the JSON keys "recherche", "screensaver", "appairage" and "user" to
 * endpoint properties, with interaction nested.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * None of these fields is nullable or has a default, so any missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
internal data class ConfigEndpointsEntity(
    @Json(name = "recherche") val searchEndpoint: String,
    @Json(name = "screensaver") val screensaverEndpoint: String,
    @Json(name = "appairage") val appairageEndpoint: String,
    @Json(name = "user") val userEndpoint: String,
    val interaction: ConfigInteractionEntity,
)
