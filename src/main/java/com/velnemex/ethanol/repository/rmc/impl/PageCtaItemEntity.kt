/*
 * Describes one call-to-action on a page, decoded by Moshi; id and type are required, while texte,
 * endpoint and authent may be null.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageCtaItemEntity(
    val id: String,
    @Json(name = "texte") val text: String?,
    val type: String,
    val endpoint: String?,
    val authent: Boolean?
)
