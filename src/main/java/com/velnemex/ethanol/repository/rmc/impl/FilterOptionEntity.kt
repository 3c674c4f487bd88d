/*
 * Moshi model of one filter option, with both fields nullable.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * title is read from the JSON key titre.
 */
@JsonClass(generateAdapter = true)
internal data class FilterOptionEntity(
    val id: String?,
    @Json(name = "titre")
    val title: String?
)
