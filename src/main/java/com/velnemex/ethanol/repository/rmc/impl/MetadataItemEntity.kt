/*
 * Holds one title and value pair read from JSON; either key may be absent, and it then defaults to
 * null.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataItemEntity(
    @Json(name = "titre") val title: String? = null,
    @Json(name = "valeur") val value: String? = null
)
