/*
 * Moshi model of a "see more" link: an id plus an optional "background_image" and endpoint.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SeeMoreEntity(
    val id: String,
    @Json(name = "background_image") val backgroundImage: ImageEntity?,
    val endpoint: String?
)
