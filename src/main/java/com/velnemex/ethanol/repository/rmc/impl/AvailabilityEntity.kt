/*
 * Moshi model that maps the JSON keys "texte" and "icone" onto text and icon.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent "icone" key leaves icon null, while "texte" must be present.
 */
@JsonClass(generateAdapter = true)
data class AvailabilityEntity(
    @Json(name = "texte") val text: String,
    @Json(name = "icone") val icon: String? = null,
)
