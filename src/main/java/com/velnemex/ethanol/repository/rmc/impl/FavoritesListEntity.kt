/*
 * Moshi model for the string list under the JSON key favoris.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If that key is absent, parsing fails.
 */
@JsonClass(generateAdapter = true)
internal data class FavoritesListEntity(
    @Json(name = "favoris")
    val favorites: List<String>
)
